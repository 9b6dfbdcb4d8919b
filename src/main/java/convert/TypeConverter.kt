package convert

import androidx.constraintlayout.widget.ConstraintAttribute

object TypeConverter {
    fun builderOf(str: String, suffix: String): StringBuilder = StringBuilder(str).append(suffix)

    fun ordinalOf(attributeType: ConstraintAttribute.AttributeType): Int = attributeType.ordinal
}
