package elevation

/** Whether a drawable draws the shadow of its elevation. */
class ShadowConfig(var enabled: Boolean)
