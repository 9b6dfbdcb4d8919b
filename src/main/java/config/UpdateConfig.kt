package config

/** The app-update settings. */
class UpdateConfig
