package torn.editor.common;

import java.util.ArrayList;

import javax.swing.text.Segment;

/**
 * Pool of reusable segments, safe to use from several threads.
 */
public class SegmentCache {

	private static final ArrayList<Segment> segments = new ArrayList<Segment>();

	/** Returns a pooled segment, or a new one when the pool is empty.
	 */
	public static Segment getSegment() {
		synchronized(segments) {
			if (segments.isEmpty())
				return new Segment();
			return segments.remove(segments.size() - 1);
		}
	}

	/** Gives a segment back to the pool, emptied so that it holds no text.
	 */
	public static void releaseSegment(Segment segment) {
		segment.array = null;
		segment.offset = 0;
		segment.count = 0;
		synchronized(segments) {
			segments.add(segment);
		}
	}
}
