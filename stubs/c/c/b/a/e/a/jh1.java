// Stand-in for a shrunk library type that CommonUtils.putChecked stores; it has no members that the app calls.
package c.c.b.a.e.a;

public class jh1 {
}
