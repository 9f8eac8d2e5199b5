/*
 * Passes each of the listed autofill hint names to P1.a_2.a once, when the class is first
 * initialized.
 */
package autofill;

import P1.a_2;
import androidx.compose.ui.autofill.ContentType;

public final class AutofillHints {

    /**
     * Created before the static block runs, because static initializers run in textual order.
     */
    public static final AutofillHints instance = new AutofillHints();

    /**
     * Only the password hint is kept in a field. The other names are passed to P1.a_2.a and their
     * results are dropped, so using another hint needs a new field assigned in the static block.
     */
    public static final ContentType PASSWORD;

    static {
        a_2.a("username");
        PASSWORD = a_2.a("password");
        a_2.a("emailAddress");
        a_2.a("newUsername");
        a_2.a("newPassword");
        a_2.a("postalAddress");
        a_2.a("postalCode");
        a_2.a("creditCardNumber");
        a_2.a("creditCardSecurityCode");
        a_2.a("creditCardExpirationDate");
        a_2.a("creditCardExpirationMonth");
        a_2.a("creditCardExpirationYear");
        a_2.a("creditCardExpirationDay");
        a_2.a("addressCountry");
        a_2.a("addressRegion");
        a_2.a("addressLocality");
        a_2.a("streetAddress");
        a_2.a("extendedAddress");
        a_2.a("extendedPostalCode");
        a_2.a("personName");
        a_2.a("personGivenName");
        a_2.a("personFamilyName");
        a_2.a("personMiddleName");
        a_2.a("personMiddleInitial");
        a_2.a("personNamePrefix");
        a_2.a("personNameSuffix");
        a_2.a("phoneNumber");
        a_2.a("phoneNumberDevice");
        a_2.a("phoneCountryCode");
        a_2.a("phoneNational");
        a_2.a("gender");
        a_2.a("birthDateFull");
        a_2.a("birthDateDay");
        a_2.a("birthDateMonth");
        a_2.a("birthDateYear");
        a_2.a("smsOTPCode");
    }
}
