package io.dcloud.feature.uniapp.ui.component;

/**
 * Stand-in for the uni-app host's container base (not served here, not rebuilt).
 */
public abstract class AbsVContainer {
}
