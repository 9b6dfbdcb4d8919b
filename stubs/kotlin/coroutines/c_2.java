/* Stand-in for the coroutine context fold step that adds an element (replacing an equal one). */
package kotlin.coroutines;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public final class c_2 implements BiFunction<Object, Object, Object> {
    public static final c_2 c = new c_2();

    @Override
    public Object apply(Object context, Object element) {
        List<Object> elements = new ArrayList<>(((k_2) context).elements);
        elements.remove(element);
        elements.add(element);
        return new k_2(elements);
    }
}
