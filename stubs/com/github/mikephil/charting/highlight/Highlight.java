// Stand-in for MPAndroidChart (not served by the registry): a selected chart value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
