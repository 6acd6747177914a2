/*
 * Checks that getSvcUserId places the user type in the top byte above the numeric user id. Both
 * static fields are reset after the test.
 */
package e.j.b.e.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The own id that every socket header carries as its source. */
public class NetworkStateTest {

    @After
    public void reset() {
        NetworkState.userId = "";
        NetworkState.setUserType(1L);
    }

    @Test
    public void ownIdPacksUserIdWithUserTypeInTopByte() {
        NetworkState.userId = "123456";
        // For id 123456 and type 1, the result is 123456 with 1 shifted left 56 bits ORed in.
        assertEquals(123456L | 1L << 56, NetworkState.getSvcUserId());

        NetworkState.setUserType(4L);
        assertEquals(123456L | 4L << 56, NetworkState.getSvcUserId());

        // no signed-in user: only the type is left
        NetworkState.userId = "";
        assertEquals(4L << 56, NetworkState.getSvcUserId());
    }
}
