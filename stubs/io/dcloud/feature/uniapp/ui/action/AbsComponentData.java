package io.dcloud.feature.uniapp.ui.action;

/**
 * Stand-in for the uni-app host's component data (not served here, not rebuilt). It carries nothing.
 */
public class AbsComponentData {
}
