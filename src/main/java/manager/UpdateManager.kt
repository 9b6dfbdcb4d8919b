package manager

import config.UpdateConfig

/** The app-update manager; instance is the one running, if any. */
class UpdateManager(val config: UpdateConfig) {
    companion object {
        /**
         * Null until assigned, so callers must check it before use.
         */
        var instance: UpdateManager? = null
    }
}
