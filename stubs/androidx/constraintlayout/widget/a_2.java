/* Stand-in for constraintlayout's custom attribute as the app's shrunk build names it: its name and type. */
package androidx.constraintlayout.widget;

public class a_2 {
    /** The attribute's name, as in set + name. */
    public String b;
    public ConstraintAttribute.AttributeType c;

    public a_2(String b, ConstraintAttribute.AttributeType c) {
        this.b = b;
        this.c = c;
    }
}
