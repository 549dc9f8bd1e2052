/*
 * Holds the fixed strings used as analytics event names, parameter keys and parameter values, plus
 * one on/off switch for logging. Most groups follow one pattern: an event-name string, a key
 * string (often "Name") and a set of value strings that go under that key. Every field is public,
 * static and non-final, so any code can read or reassign them and a change is seen by the whole
 * process. Nothing here sends events or checks that a value belongs to a given key.
 */
package com.telrotro.staticData;

public class FabricLogKey {
    /**
     * Starts as true; since it is not final, code elsewhere can switch logging off for the whole
     * process by assigning false.
     */
    public static boolean isLogAviable = true;


    //Key Setup
    public static String from_key = "from_key";
    /**
     * In this group and the icon group below, each value is spelled exactly like its field name,
     * so the string itself serves as the identifier.
     */
    public static String from_bg = "from_bg";
    public static String key_unpresed_bitmap = "key_unpresed_bitmap";
    public static String key_presed_bitmap = "key_presed_bitmap";
    public static String spacekey_unpresed = "spacekey_unpresed";
    public static String spacekey_presed = "spacekey_presed";
    public static String delkey_presed_bitmap = "delkey_presed_bitmap";
    public static String del_unpresed_bitmap = "del_unpresed_bitmap";
    public static String dot_unpresed_bitmap = "dot_unpresed_bitmap";
    public static String dotkey_presed_bitmap = "dotkey_presed_bitmap";
    public static String popup_bg = "popup_bg";

    /**
     * Icon identifiers follow the same rule: each value equals its field name, with the "ic_"
     * prefix kept.
     */
    public static String ic_zoom = "ic_zoom";
    public static String ic_volume = "ic_volume";
    public static String ic_keyboard = "ic_keyboard";
    public static String ic_voice = "ic_voice";
    public static String ic_menu = "ic_menu";
    public static String ic_setting = "ic_setting";
    public static String ic_emoji = "ic_emoji";
    public static String ic_fancy = "ic_fancy";
    public static String ic_art = "ic_art";
    public static String ic_user = "ic_user";
    public static String ic_glf = "ic_glf";
    public static String ic_theme = "ic_theme";

    //Activity Show
    public static String Activity_Tag = "Activity Name";
    /**
     * Activity_Tag is the key ("Activity Name") and the constants below are the screen names
     * stored under it. Values contain spaces and mixed case, so anything that matches them must
     * use the same exact spelling.
     */
    public static String Activity_Log = "Activity Log";
    public static String Activity_Font = "Font";
    public static String Activity_Diy = "Diy";
    public static String Activity_Theme = "Theme";
    public static String Activity_Setting = "Setting";
    public static String Activity_About_Us = "About Us";
    public static String Activity_Sticker = "Sticker";



    //Theme Set Dialog Share
    public static String Theme_Set_Dialog_Share = "Theme Set Dialog Share" ;
    /**
     * Theme_Set_Dialog_Share above is the event name, these three constants are keys, and the
     * From_ constants below are the values for the source. The SD-card source is reported as
     * "Direct", not as "SDcard".
     */
    public static String Theme_Set_Dialog_Share_Tag= "From";
    public static String Theme_Set_Dialog_Share_Name= "Name";
    public static String Theme_Set_Dialog_Share_Type= "From";
    public static String Theme_Set_Dialog_Share_From_Static = "Static";
    public static String Theme_Set_Dialog_Share_From_Online = "Online";
    public static String Theme_Set_Dialog_Share_From_Diy = "Diy";
    public static String Theme_Set_Dialog_Share_From_SDcard= "Direct";



    //Theme Set Log
    public static String Theme_Set_Log = "Theme Set" ;
    /**
     * Uses the key "Theme From". Its values Direct, Static, Online and Diy are the same words as
     * the dialog group's source values, so both events report a theme's source with identical
     * strings.
     */
    public static String Theme_Set_Tag= "Theme From";
    public static String Theme_Name= "Name";
    public static String Theme_Direct= "Direct";
    public static String Theme_Static= "Static";
    public static String Theme_Online= "Online";
    public static String Theme_Diy= "Diy";

    //Fabric Menu Log
    public static String From_Home_Menu="From Home_Menu";
    /**
     * Values that tell where a screen was opened from; each carries the "From " prefix, so they
     * never match the bare screen names above.
     */
    public static String From_Keyboard="From Keyboard";
    public static String From_Drawer="From Drawer";
    public static String From_Setting="From Setting";
    public static String From_Theme="From Theme";

    //Reinstall
    public static String Reinstall_Click="App Reinstall Corrupted";
    /**
     * Key "Name" paired with the event "App Reinstall Corrupted" above.
     */
    public static String Reinstall_Click_Tag="Name";

    //FAbric font activity
    public static String Font_Click = "Font Click Log";
    /**
     * Key for the font name reported with the "Font Click Log" event.
     */
    public static String Font_Click_Tag = "Name";
    //Diy activity
    public static String Diy_Click_Log = "Diy Click Log";
    /**
     * Key "Diy" for the "Diy Click Log" event above.
     */
    public static String Diy_Click_Tag_Log = "Diy";
    //Share
    public static String Share_Theme_Click = "Share Theme Click";
    /**
     * Share events carry two keys: "name" in lower case and "Type". Keys are compared exactly, so
     * "name" and "Name" count as different keys.
     */
    public static String Share_Theme_Click_Tag = "name";
    public static String Share_Theme_Click_Type = "Type";
    //DIY LOG
    public static String DiyLog = "Diy Log";
    /**
     * One "Diy Log" event can carry up to four keys, one for each part of a custom theme: font
     * style, key, background and GIF.
     */
    public static String DiyLogfont_style_Tag = "Font Name";
    public static String DiyLogkey_Tag = "Key Name";
    public static String DiyLogbg_Tag = "Bg Name";
    public static String DiyLogGIf_Tag = "GIf Name";
    //Keyboard menu options
    public static String Keybaoard_Menu_Click = "Keyboard Menu Click Log";
    /**
     * A single "Keyboard Menu Click Log" event with the key "Name"; each constant below is one
     * menu button's value.
     */
    public static String Keybaoard_Menu_Click_Tag = "Name";
    public static String Keybaoard_Menu_Emoji = "Emoji";
    public static String Keybaoard_Menu_Sticker = "Sticker";
    public static String Keybaoard_Menu_Gif = "Gif";
    public static String Keybaoard_Menu_Fancy = "Fancy";
    public static String Keybaoard_Menu_User = "User";
    public static String Keybaoard_Menu_Art = "Art";
    public static String Keybaoard_Menu_Theme = "Theme";
    public static String Keybaoard_Menu_Setting = "Setting";
    public static String Keybaoard_Menu_Voice = "Voice";
    public static String Keybaoard_Menu_Sound = "Sound";
    /**
     * The value "Auto Curract" keeps this spelling; a lookup that uses a corrected spelling will
     * not match it.
     */
    public static String Keybaoard_Menu_Autocurract = "Auto Curract";
    public static String Keybaoard_Menu_Search = "Search";
    public static String Keybaoard_Menu_More = "More";
    //Keyboard inside options
    public static String Keybaoard_Inside_Font = "InsideFont";
    /**
     * These values carry an "Inside" prefix with no space. That keeps them apart from menu values
     * such as "Theme" or "Setting", which appear in both groups.
     */
    public static String Keybaoard_Inside_Fontsize = "InsideFontsize";
    public static String Keybaoard_Inside_Language = "InsideLanguage";
    public static String Keybaoard_Inside_diy = "Insidediy";
    public static String Keybaoard_Inside_Theme = "InsideTheme";
    public static String Keybaoard_Inside_Setting = "InsideSetting";
    public static String Keybaoard_Inside_Speak = "InsideSpeak";
    public static String Keybaoard_Inside_Sound = "InsideSound";
    public static String Keybaoard_Inside_Search = "InsideSearch";
    public static String Keybaoard_Inside_Clipboard = "InsideClipboard";
    public static String Keybaoard_Inside_Contact = "InsideContact";
    public static String Keybaoard_Inside_Keypopup = "InsideKeypopup";
    public static String Keybaoard_Inside_Layout = "InsideLayout";
    public static String Keybaoard_Inside_Template = "InsideTemplate";
    public static String Keybaoard_Inside_Share = "InsideShare";
    public static String Keybaoard_Inside_Rate = "InsideRate";
    //Keyboard option menu Emoji View
    public static String Keybaoard_Main_Menu_Emoji = "Menu Emoji";
//Drawer View Log
    public static String Drawer_Click = "Drawer Click Log";
    /**
     * The drawer event uses the key "Name"; the constants that follow are the drawer item values.
     */
    public static String Drawer_Click_Tag = "Name";
    /**
     * The value spelled "Aderticement" is what gets recorded; searches for the drawer's ad item
     * must use this exact string.
     */
    public static String Drawer_Ad = "Aderticement";
    public static String Drawer_About_Us = "About Us";
    public static String Drawer_Share = "Share App";
    public static String Drawer_Rate_Us = "Rate Us";
    public static String Drawer_Follow_Fb = "Follow on fb";
    public static String Drawer_Follow_tiktok= "Follow on tiktok";
    public static String Drawer_effects= "Effects";
    public static String Drawer_wallpaper= "Wallpaper";
    public static String Drawer_game= "Game";
    public static String Drawer_Setting= "Setting";
    public static String Drawer_Font= "Font";
    public static String Drawer_Diy= "Diy";
    public static String Drawer_Follow_insta = "Follow on insta";
    public static String Drawer_Pro_App = "Pro App";
    public static String Drawer_More = "More";
    public static String Drawer_Home = "Home";

    //Setting  View
    public static String Setting_Option_Click = "Setting Option Click Log";
    /**
     * Key "Name" for the "Setting Option Click Log" event; the option values follow.
     */
    public static String Setting_Option_Click_Tag = "Name";
    //Setting Option name
    public static String Setting_Option_Diy = "Diy";
    public static String Setting_Option_Rate_Us = "Rate Us";
    /**
     * "About US" differs in case from Drawer_About_Us's "About Us", so the two groups' values do
     * not compare equal.
     */
    public static String Setting_Option_About_Us = "About US";
    public static String Setting_Option_Share_App = "Share App";
    public static String Setting_Option_Font_Key = "Font Key";
    public static String Setting_Option_Language = "langauge";
    public static String Setting_Option_Dictionary = "Dictionary";
    public static String Setting_Option_Prefrence = "Prefrence";
    //Help Click Log
    public static String Click_Help_Log = "Click Help Log";
    /**
     * The help event has two candidate keys, "Click Help Name" and "Help".
     */
    public static String Click_Help_Name = "Click Help Name";
    public static String Click_Help_Tag = "Help";

    //Sticker SDcard Delete Log
    public static String Sticker_store_delete_Log = "Sticker Store Delete Log";
    /**
     * The three sticker-store events (delete, share, download) all use the key "Name" and differ
     * only in their event name.
     */
    public static String Sticker_store_delete_Tag= "Name";
//Sticker SDcard Share Log
    public static String Sticker_store_share_Log = "Sticker Store Share Log";
    public static String Sticker_store_share_Tag= "Name";
//Sticker Download Log
    public static String Sticker_store_Download_Log = "Sticker Store Download Log";
    public static String Sticker_store_Download_Tag= "Name";
    //Theme Tab Log
    public static String Theme_Tab_Click = "Theme Tab Click";
    /**
     * The theme tab event and the "Par" tab event below use different keys, "Tab Name" and "Par
     * Tab Name".
     */
    public static String Theme_Tab_Click_Tag= "Tab Name";
//Par Theme Tab Log
    public static String Par_Theme_Tab_Click = "Par Theme Tab Click";
    public static String Par_Theme_Tab_Click_Tag= "Par Tab Name";

    //Follow us Tab Log
    public static String Follow_Us_Click = "Follow us Click";
    /**
     * Key "Name" for the follow-us event; the three values below name the target service.
     */
    public static String Follow_Us_Click_Tag= "Name";
    public static String Follow_Us_Click_Facebook= "Facebook";
    public static String Follow_Us_Click_Insta= "Insta";
    public static String Follow_Us_Click_Tiktok= "Tik Tok";
    //My Theme Tab Log
    public static String My_Theme_Tab = "My Theme";
//Par My Theme Tab Log
    public static String Par_My_Theme_Tab = "Par My Theme";

    //App Setup Log
    public static String App_Setup_Log = "App Setup Log";
    /**
     * Setup progress is reported as values under the key "Status": "App Open", "Step 1 Complete",
     * then "Step 2 Complete & Home". Nothing here enforces that order.
     */
    public static String App_Setup_Tag = "Status";
    public static String App_Setup_App_Open = "App Open";
    public static String App_Setup_Step1_Complete = "Step 1 Complete";
    public static String App_Setup_Step2_Complete = "Step 2 Complete & Home";
}
