// Stand-in for a shrunk library type whose i() CommonUtils.appendProperty appends.
package b.p.c;

public class p {
    private final String property;

    public p(String property) {
        this.property = property;
    }

    public String i() {
        return property;
    }
}
