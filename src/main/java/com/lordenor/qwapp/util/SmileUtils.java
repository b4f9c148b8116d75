package com.lordenor.qwapp.util;

import java.util.Arrays;
import java.util.List;

/** The faces of the chat, each written in a message as its tag, such as "[微笑]". */
public class SmileUtils {
	public static final List<String> FACES = Arrays.asList("[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]",
			"[惊讶]", "[点赞]", "[爱心]", "[再见]");

	/** Whether tag is the tag of a face. */
	public static boolean containsKey(String tag) {
		return FACES.contains(tag);
	}
}
