/*
 * Builds search keys for a text through pinyin4j. Each character's readings, in lower case and
 * without tones, with ü written as v, are combined across the text into full spellings and strings
 * of initials.
 */
package nj.road.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Search keys for a name: every full pinyin spelling and its initials, lower case, no tones.
 */
public class PinyinHelper {

	/**
	 * Caps the number of distinct pairs kept after each character. This keeps the key count
	 * bounded when many characters have several readings; pairs past the cap are dropped.
	 */
	private static final int MAX_KEYS = 64;

	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public Set<String> toPinyin(String text) {
		// Each key is a pair: full spelling, initials.
		List<String[]> keys = new ArrayList<String[]>();
		// One empty pair to start with, so that the first character has something to extend.
		keys.add(new String[] { "", "" });
		for (char c : text.toLowerCase().toCharArray()) {
			String[] readings = null;
			try {
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			// A set, because readings can repeat once tones are dropped. pinyin4j gives null for a
			// character that is not Chinese, such as a letter, so that character stands for
			// itself. For example, "ab" yields only the pair ("ab", "ab").
			Set<String> spellings = new HashSet<String>();
			if (readings == null || readings.length == 0)
				spellings.add(String.valueOf(c));
			else
				for (String r : readings)
					spellings.add(r);
			List<String[]> next = new ArrayList<String[]>();
			Set<String> seen = new HashSet<String>();
			// Each kept pair is extended by each spelling, so 2 readings followed by 3 give 2 × 3
			// = 6 pairs. seen holds "full,initials", so a pair made twice is kept once. Once 64
			// pairs are kept, no more are added.
			for (String[] key : keys)
				for (String s : spellings)
					if (seen.size() < MAX_KEYS && seen.add(key[0] + s + "," + key[1] + s.charAt(0)))
						next.add(new String[] { key[0] + s, key[1] + s.charAt(0) });
			keys = next;
		}
		// Both halves of every pair go into a single set.
		Set<String> result = new HashSet<String>();
		for (String[] key : keys) {
			result.add(key[0]);
			result.add(key[1]);
		}
		return result;
	}

}
