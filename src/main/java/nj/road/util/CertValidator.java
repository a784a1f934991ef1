/*
 * isIdCardValid accepts a number only when its format, its birth date and its check character all
 * pass. isEmailValid is one regex match.
 */
package nj.road.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-character resident ID number and an e-mail address.
 */
public class CertValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	public CertValidator() {
	}

	public boolean isIdCardValid(String id) {
		if (id == null || !id.matches("\\d{17}[\\dXx]"))
			return false;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			// Characters 7 to 14 are parsed strictly as yyyyMMdd, so a date such as 19900230
			// fails, and so does any date later than now.
			if (format.parse(id.substring(6, 14)).after(new Date()))
				return false;
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		// The weighted sum mod 11 picks the expected last character; for example, a sum of 189
		// gives 2, which requires 'X'. A lower-case 'x' counts as 'X'.
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	public static boolean isEmailValid(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

}
