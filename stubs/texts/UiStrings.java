// Stand-in for a UnionPay SDK internal: the texts of its payment pages (nocard/ui shows them).
// Only what makes the calls compile: every text is empty; nothing is decoded.
package texts;

public class UiStrings {

    public static UiStrings current = new UiStrings();

    public String payTitle = "";
    public String payHint = "";
    public String otherOptionsTitle = "";
    public String loadingText = "";
    public String dialogTitle = "";
    public String cancelMessage = "";
    public String confirmText = "";
    public String continueText = "";
    public String serviceLinkText = "";
    public String serviceLinkTitle = "";
}
