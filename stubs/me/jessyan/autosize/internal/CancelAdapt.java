// Stand-in for AndroidAutoSize (not served in an android.support form): the marker of screens left unadapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
