package h.kylzh.vm;

import android.content.Context;

/** Stand-in for hidden outside code that the home screen calls at start; it does nothing. */
public class bsgft5 {

	public static void xrqp4(Context context) {
	}
}
