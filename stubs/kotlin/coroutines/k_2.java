/* Stand-in for a coroutine context as the app's shrunk build names it: an immutable list of elements. */
package kotlin.coroutines;

import java.util.List;
import java.util.function.BiFunction;

public class k_2 {
    public final List<Object> elements;

    public k_2(List<Object> elements) {
        this.elements = elements;
    }

    /** Folds the elements, first to last, into initial. */
    public Object r(Object initial, BiFunction<Object, Object, Object> operation) {
        Object result = initial;
        for (Object element : elements) {
            result = operation.apply(result, element);
        }
        return result;
    }
}
