/*
 * Static helpers that build strings by appending their arguments in the order given, either to a
 * StringBuilder or with the + operator. They also add a named group of topics to a list, read a
 * binder-backed object from a Parcel, and build a RemoteException after passing its arguments to
 * another helper. The methods share no state and can be called in any order.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import b.p.c.p;

import c.c.b.a.b.l.d_2;
import c.c.b.a.e.a.jh1;

import com.examsnet.commonlibrary.KConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class CommonUtils {
    /**
     * The capacity only sizes the builder's first buffer and does not change the result. A
     * negative capacity throws NegativeArraySizeException.
     */
    public static String concatWithCapacity(int capacity, String s, int n2) {
        return new StringBuilder(capacity).append(s).append(n2).toString();
    }

    /**
     * Appends the five arguments in the order given, with ints rendered in decimal, so ("a", 1,
     * "b", 2) gives "a1b2".
     */
    public static String concatMixed(int capacity, String s, int n2, String s2, int n3) {
        return new StringBuilder(capacity).append(s).append(n2).append(s2).append(n3).toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending to it.
     */
    public static StringBuilder newBuilder(int capacity, String s, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s).append(s2).append(s3).append(s4);
    }

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Appends at the end of groups, so the order of calls fixes each group's position in the list.
     */
    public static void addGroup(String name, ArrayList<KConstants.Topic> topics, ArrayList<KConstants.Group> groups) {
        groups.add(new KConstants.Group(name, topics));
    }

    public static String concatTwo(int capacity, String s, String s2) {
        return new StringBuilder(capacity).append(s).append(s2).toString();
    }

    public static String concatThree(int capacity, String s, String s2, String s3) {
        return new StringBuilder(capacity).append(s).append(s2).append(s3).toString();
    }

    /**
     * The put runs only if neither of the two earlier calls throws. An existing key is overwritten
     * and keeps its original insertion position, as LinkedHashMap does.
     */
    public static void putChecked(String s, String s2, jh1 checkedValue, String s3, LinkedHashMap<String, jh1> linkedHashMap, String s4, jh1 value) {
        d_2.a(s, s2);
        d_2.a(checkedValue, s3);
        linkedHashMap.put(s4, value);
    }

    /**
     * Returns the exception instead of throwing it, so callers can write throw
     * logRemoteException(...). The new exception carries neither the message nor the cause.
     */
    public static RemoteException logRemoteException(String message, Throwable throwable) {
        d_2.c(message, throwable);
        return new RemoteException();
    }

    /**
     * String.valueOf turns null into "null", so a null s counts as 4 characters: (null, 2) gives
     * 6.
     */
    public static int lengthWithOffset(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    public static String concat(String s, String s2) {
        return s + s2;
    }

    /**
     * The fragment is rendered through its toString, and a null fragment appears as "null".
     */
    public static String concatFragment(String s, Fragment fragment, String s2) {
        return s + fragment + s2;
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not use it again.
     */
    public static c.c.b.a.c.a_2 readFromParcel(Parcel parcel) {
        c.c.b.a.c.a_2 result = c.c.b.a.c.a_2.a_3.a(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    public static String appendProperty(p source, StringBuilder stringBuilder) {
        stringBuilder.append(source.i());
        return stringBuilder.toString();
    }

    public static String concatAll(String s, String s2, String s3) {
        return s + s2 + s3;
    }

    /**
     * Appends the parser's position text and then s to the caller's builder, which stays modified
     * after the call returns.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String s) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(s);
        return stringBuilder.toString();
    }
}
