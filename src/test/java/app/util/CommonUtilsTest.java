/*
 * Runs under Robolectric so that Parcel, Xml and the other platform classes work on the JVM. A
 * single test checks that each public call of CommonUtils gives the expected value. The calls
 * cover string joining and builders, length arithmetic, adding a group, and a checked map insert
 * that throws with the message it is given. The rest cover a logged exception, reading a binder
 * back from a Parcel, and appending a parser's position.
 */
package app.util;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.util.Xml;

import b.p.c.p;

import c.c.b.a.c.a_2;
import c.c.b.a.e.a.jh1;

import com.examsnet.commonlibrary.KConstants;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void publicCallsBuildJoinCheckAndRead() throws Exception {
        assertEquals("a1", CommonUtils.concatWithCapacity(4, "a", 1));
        assertEquals("a1b2", CommonUtils.concatMixed(0, "a", 1, "b", 2));
        assertEquals("abcd", CommonUtils.newBuilder(0, "a", "b", "c", "d").toString());
        assertEquals("ab", CommonUtils.startBuilder("a").append("b").toString());
        assertEquals("ab", CommonUtils.concatTwo(0, "a", "b"));
        assertEquals("abc", CommonUtils.concatThree(0, "a", "b", "c"));
        assertEquals("ab", CommonUtils.concat("a", "b"));
        assertEquals("abc", CommonUtils.concatAll("a", "b", "c"));
        // "abc" with 2 gives 5, and null with 1 also gives 5, so the assertions imply that null
        // counts as 4 characters, the length of "null".
        assertEquals(5, CommonUtils.lengthWithOffset("abc", 2));
        assertEquals(5, CommonUtils.lengthWithOffset(null, 1));
        // A null part comes out as the text "null", just as Java string concatenation writes it.
        assertEquals("anullb", CommonUtils.concatFragment("a", null, "b"));
        assertEquals("xy", CommonUtils.appendProperty(new p("y"), new StringBuilder("x")));

        ArrayList<KConstants.Group> groups = new ArrayList<>();
        CommonUtils.addGroup("g", new ArrayList<>(), groups);
        assertEquals("g", groups.get(0).name);

        LinkedHashMap<String, jh1> map = new LinkedHashMap<>();
        jh1 value = new jh1();
        // The two failing calls below show that a null first argument throws with the first
        // message and a null value with the second, and that neither call adds "k2", so the map
        // still has one entry.
        CommonUtils.putChecked("s", "m1", value, "m2", map, "k", value);
        assertSame(value, map.get("k"));
        try {
            CommonUtils.putChecked(null, "m1", value, "m2", map, "k2", value);
            fail();
        } catch (NullPointerException e) {
            assertEquals("m1", e.getMessage());
        }
        try {
            CommonUtils.putChecked("s", "m1", null, "m2", map, "k2", value);
            fail();
        } catch (NullPointerException e) {
            assertEquals("m2", e.getMessage());
        }
        assertEquals(1, map.size());

        // The returned exception carries no message, whatever text is passed in.
        assertNull(CommonUtils.logRemoteException("failed", new Exception("x")).getMessage());

        a_2.a_3 binder = new a_2.a_3() { };
        Parcel parcel = Parcel.obtain();
        // Within one process a Parcel hands back the local binder object itself, so the read must
        // return the very same instance.
        parcel.writeStrongBinder(binder);
        parcel.setDataPosition(0);
        assertSame(binder, CommonUtils.readFromParcel(parcel));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        parser.next();
        // The expectation is built from the parser's own position description after it reads the
        // root element, so it doesn't depend on that description's wording.
        assertEquals("x" + parser.getPositionDescription() + "!", CommonUtils.appendParserPosition(parser, new StringBuilder("x"), "!"));
    }
}
