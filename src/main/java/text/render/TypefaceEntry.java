/*
 * Pairs a registered typeface with its count of outstanding acquires.
 */
package text.render;

import android.graphics.Typeface;

class TypefaceEntry {
	Typeface typeface = null;
	int refCount = 0;
}
