/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIPromptService (not served): the service 047 implements and
   hands on to; JavaXPCOM's full member list (Gecko 1.9.2), declarations only. */
package org.mozilla.interfaces;

public interface nsIPromptService extends nsISupports {
	String NS_IPROMPTSERVICE_IID = "{1630c61a-325e-49ca-8759-a31b16c47aa5}";

	long BUTTON_POS_0 = 1L;
	long BUTTON_POS_1 = 256L;
	long BUTTON_POS_2 = 65536L;
	long BUTTON_TITLE_OK = 1L;
	long BUTTON_TITLE_CANCEL = 2L;
	long BUTTON_TITLE_YES = 3L;
	long BUTTON_TITLE_NO = 4L;
	long BUTTON_TITLE_SAVE = 5L;
	long BUTTON_TITLE_DONT_SAVE = 6L;
	long BUTTON_TITLE_REVERT = 7L;
	long BUTTON_TITLE_IS_STRING = 127L;
	long BUTTON_POS_0_DEFAULT = 0L;
	long BUTTON_POS_1_DEFAULT = 16777216L;
	long BUTTON_POS_2_DEFAULT = 33554432L;
	long BUTTON_DELAY_ENABLE = 67108864L;
	long STD_OK_CANCEL_BUTTONS = 513L;
	long STD_YES_NO_BUTTONS = 1027L;

	void alert(nsIDOMWindow aParent, String aDialogTitle, String aText);

	void alertCheck(nsIDOMWindow aParent, String aDialogTitle, String aText, String aCheckMsg, boolean[] aCheckState);

	boolean confirm(nsIDOMWindow aParent, String aDialogTitle, String aText);

	boolean confirmCheck(nsIDOMWindow aParent, String aDialogTitle, String aText, String aCheckMsg,
			boolean[] aCheckState);

	int confirmEx(nsIDOMWindow aParent, String aDialogTitle, String aText, long aButtonFlags, String aButton0Title,
			String aButton1Title, String aButton2Title, String aCheckMsg, boolean[] aCheckState);

	boolean prompt(nsIDOMWindow aParent, String aDialogTitle, String aText, String[] aValue, String aCheckMsg,
			boolean[] aCheckState);

	boolean promptUsernameAndPassword(nsIDOMWindow aParent, String aDialogTitle, String aText, String[] aUsername,
			String[] aPassword, String aCheckMsg, boolean[] aCheckState);

	boolean promptPassword(nsIDOMWindow aParent, String aDialogTitle, String aText, String[] aPassword,
			String aCheckMsg, boolean[] aCheckState);

	boolean select(nsIDOMWindow aParent, String aDialogTitle, String aText, long aCount, String[] aSelectList,
			int[] aOutSelection);
}
