/* Stand-in for the empty coroutine context as the app's shrunk build names it. */
package kotlin.coroutines;

import java.util.Collections;

public final class l_2 {
    public static final k_2 a = new k_2(Collections.emptyList());
}
