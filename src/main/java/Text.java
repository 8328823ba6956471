/**
 * User-facing strings kept as static fields that screens read directly; for example, PauseScreen
 * builds its rows from txtRESUME, txtTABLE and the ON/OFF pair. The fields are not final, so any
 * code in the package can reassign a label at runtime. txtTABLE ends in a space because
 * drawOption's three-choice overload joins label and value with none, while the ON/OFF and number
 * overloads insert the space themselves. txtHARD displays "EXPERT", so its name and its on-screen
 * word differ.
 */
public class Text
{
	static String txtSPACECONTINUE = "Click Here or Press SPACE BAR to continue";
	static String txtDISPLAYHELP = "LEFT or RIGHT to change";
	static String txtNoSaveDemo = "Game not saved in demo version";
	static String txtAlreadyExist = "This game already exist.";
	static String txtGoToDVide = "go to studio.example";
	static String txtViewResults = "to view results.";
	static String txtUploadComplete = "Upload Complete";
	static String txtUploading = "uploading ...";
	
	static String txtTheEnd = "The End";
	static String txtUpload = "Upload Your Score and Stats";
	static String txtToDVide = "to studio.example?";

	static String txtBOSS = "BOSS";

	static String txtBLANK_NAME = "Blank Name";
	static String txtGAME_FULL = "Game Full";
	static String txtNAME_ALREADY = "Name Already";
	static String txtEXIST = "Exist";

	static String txtENDGAMEQUESTION = "End Game?";

	static String txtRESUME = "RESUME";
	static String txtCONTROLS = "CONTROLS";
	static String txtQUITTOTITLE = "QUIT TO TITLE";
	static String txtQUITTOMISSION = "QUIT TO MISSION SELECT";
	static String txtSTATUS = "TEAM STATUS";
	static String txtENDGAME = "END GAME";
	static String txtBLOOD = "BLOOD AND GORE";
	static String txtOFF = "OFF";
	static String txtON = "ON";
	static String txtQUIT = "Quit To Title?";
	static String txtYES = "Yes";
	static String txtNO = "No";
	static String txtENTERNAME = "Enter Name";

	static String txtMUSICVOL = "MUSIC VOLUME";
	static String txtEFFECTSVOL = "SOUND";

	static String txtDIFFICULTY = "DIFFICULTY";
	static String txtBACKGROUND = "BACKGROUND";
	static String txtDISPLAY = "DISPLAY";

	static String txtEASY = "EASY";
	static String txtNORMAL = "NORMAL";
	static String txtHARD = "EXPERT";
	static String txtRANDOM = "RANDOM";

	static String txtFULLSCREEN = "FULLSCREEN";
	static String txtWINDOWED = "WINDOWED";

	static String txtUNKNOWN = "?????";

	
	static String txtNOTDEMO = "ITEMS NOT UNLOCKABLE IN DEMO VERSION";
	static String txtDEMOVERSION = "DEMO VERSION";
	static String txtTIMEUP = "DEMO TIME UP";
	static String txtNOLIMIT = "FULL VERSION HAS NO TIME LIMIT";
	static String txtTHANKS = "THANK YOU FOR PLAYING";
	static String txtENDDEMO = "DEMO WILL EXIT";
	static String txtGETFULLVERSION = "GET THE FULL VERSION TODAY!!!";
	static String txtDISABLEDINDEMO = "DISABLED IN DEMO";
	static String txtSOUNDON = "SOUND ON";
	static String txtSOUNDOFF = "SOUND OFF";
	
	
	static String txtAPPLAUSE = "APPLAUSE";
	static String txtINSURANCE = "ALLOW INSURANCE";
	static String txtNUMDECKS = "NUMBER OF DECKS";
	static String txtCARDCOUNTING = "CARD COUNTING";
	static String txtTABLE = "TABLE: ";
	
	static String txtPUBLICTABLE = "PUBLIC TABLE";
	static String txtWINNERSTABLE = "WINNERS TABLE";
	static String txtHIGHROLLERTABLE = "HIGHROLLER TABLE";
	
	
}
