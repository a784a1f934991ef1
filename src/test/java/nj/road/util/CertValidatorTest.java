/*
 * Checks that CertValidator accepts an 18-character ID number with either case of X as its check
 * digit. It must reject a wrong check digit, an impossible or future birth date, and 15- or
 * 17-character numbers. isEmailValid must require a name before the @ and a dotted domain after
 * it.
 */
package nj.road.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CertValidatorTest {
	private final CertValidator validator = new CertValidator();

	@Test
	public void idNumberNeedsLengthDateAndCheckDigit() {
		assertTrue(validator.isIdCardValid("11010519491231002X"));
		assertTrue(validator.isIdCardValid("11010519491231002x"));
		assertFalse(validator.isIdCardValid("110105194912310021")); // check digit
		assertFalse(validator.isIdCardValid("110105194902300012")); // 30 February, check digit right
		assertFalse(validator.isIdCardValid("110105209912310010")); // born in the future
		assertFalse(validator.isIdCardValid("11010519491231002")); // 17 characters
		assertFalse(validator.isIdCardValid("110105491231002")); // 15 characters
	}

	@Test
	public void emailNeedsNameAtAndDottedDomain() {
		assertTrue(CertValidator.isEmailValid("zhang.san@example.com.cn"));
		assertFalse(CertValidator.isEmailValid("zhangsan.example.com"));
		assertFalse(CertValidator.isEmailValid("zhangsan@example"));
		assertFalse(CertValidator.isEmailValid("@example.com"));
	}
}
