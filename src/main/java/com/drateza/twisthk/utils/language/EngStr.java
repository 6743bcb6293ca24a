/*
 * Holds every user-facing label of the app as public String fields: English text on the outer
 * class, Traditional Chinese on the inner TraStr class and Simplified Chinese on the inner SimpStr
 * class. getInstances hands out one shared EngStr and creates it on the first call. getTw and
 * getCn then each build their inner object once, tied to that shared EngStr, and cache it in the
 * tw and cn fields. The three classes declare the same field names in the same order, so a caller
 * picks one of the three objects and reads a key by name. No type links the classes, so a key
 * added to one has to be added by hand to the other two.
 */
package com.drateza.twisthk.utils.language;

public class EngStr {
	/**
	 * The single shared instance; it stays null until the first getInstances call, and nothing in
	 * this class sets it again after that, so later calls reuse the same object.
	 */
	private static EngStr instances;
	/**
	 * Cached Traditional Chinese strings. The field is public and null until getTw runs, so
	 * reading it directly before that call yields null rather than the strings.
	 */
	public TraStr tw;
	/**
	 * Cached Simplified Chinese strings, filled by getCn under the same rule as tw: null until
	 * that method first runs, then the same object for every later call.
	 */
	public SimpStr cn;
	/**
	 * The English values start here. Each field name is a key with a twin of the same name in
	 * TraStr and SimpStr. The value is the exact text, including any embedded \n line breaks or
	 * leading and trailing spaces, which differ between languages in several keys below.
	 */
	public String net_error = "Network Error";
	public String loading = "loading";
	public String home = "HOME";
	public String news = "NEWS";
	/**
	 * Two-line form of brands_stores: the \n puts BRANDS& on one line and STORES on the next. The
	 * plain key below keeps one line with spaces around the ampersand.
	 */
	public String brands_stores_1 = "BRANDS&\nSTORES";
	public String brands_stores = "BRANDS & STORES";
	public String e_shop = "E-SHOP";
	public String e_card = "E-CARD";
	public String rewards = "REWARDS";
	public String account = "ACCOUNT";
	public String register = "REGISTER";
	public String signIn = "SIGN IN";
	public String about_us = "ABOUT US";
	public String history = "HISTORY";
	public String terms_conditions = "TERMS & CONDITIONS";
	/**
	 * Short form of terms_conditions; both Chinese classes use the same full phrase for the two
	 * keys, so only English differs between them.
	 */
	public String terms_conditions2 = "T&C";
	public String career = "CAREER";
	public String language = "LANGUAGE";
	public String brands_list = "BRANDS LIST";
	public String stores_location = "STORES LOCATION";
	public String go_back = "GO BACK";
	public String all = "ALL";
	public String twist_dollars = "TWIST DOLLARS";
	public String asia_miles = "ASIA MILES";
	public String gift_redemption = "GIFT REDEMPTION";
	public String details = "DETAILS";
	public String member_tier = "MEMBER TIER";
	/**
	 * The 2-suffixed keys for member tier, points history and purchase history carry a \n that
	 * breaks the label into two lines. In both Chinese classes each pair holds identical one-line
	 * text.
	 */
	public String member_tier2 = "MEMBER\nTIER";
	public String points_history = "POINTS HISTORY";
	public String points_history2 = "POINTS\nHISTORY";
	public String purchase_history = "PURCHASE HISTORY";
	public String purchase_history2 = "PURCHASE\nHISTORY";
	public String inbox = "INBOX";
	public String department = "DEPARTMENT";
	public String job_details = "JOB DETAILS";
	public String e_mail = "E-MAIL";
	public String mobile = "MOBILE";
	public String e_mail_address = "E-MAIL ADDRESS";
	public String password = "PASSWORD";
	public String forgot_password = "*Forgotten your password? Click here.";
	public String submit = "SUBMIT";
	public String register_str = "REGISTER TO TWIST MEMBERSHIP FOR FREE TO ENJOY MEMBER'S PRIVILEGES.";
	public String yeaomn_str = "YOUR E-MAIL ADDRESS OR MOBILE NUMBER";
	public String y_e_str = "YOUR E-MAIL ADDRESS";
	public String y_m_str = "YOUR MOBILE NUMBER";
	/**
	 * Only the English title breaks over two lines; the Chinese titles under the same key are
	 * single lines.
	 */
	public String forgotten_password_title = "FORGOTTEN\nPASSWORD";
	public String enter_new_password = "ENTER NEW PASSWORD";
	public String reconfirm_new_password = "RECONFIRM NEW PASSWORD";
	public String sign_out = "SIGN OUT";
	public String hello = "HELLO";
	public String more_member_pri = "LEARN MORE ABOUT MEMBER'S PRIVILEGES >";
	public String registration = "REGISTRATION";
	public String registration_tip = "Not editable once confirmed.";
	public String confirm_password = "CONFIRM PASSWORD";
	public String given_name = "GIVEN NAME";
	public String family_name = "FAMILY NAME";
	public String confirm = "CONFIRM";
	public String birthday = "BIRTH MONTH";
	public String year = "YEAR";
	public String gender = "GENDER";
	public String address = "ADDRESS";
	public String city = "CITY";
	public String country_or_area = "COUNTRY / AREA";
	public String postal_or_zip_code = "POSTAL / ZIP CODE";
	public String receive_promotional_str = "I want to receive promotional materials and updates from TWIST.";
	public String register_to_twist = "Also register to TWIST e-shop account.";
	public String agree_str = "By registering you agree to accept the Terms and Conditions.";
	public String twist_privilege = "TWIST PRIVILEGE";
	/**
	 * Ends in a colon after a \n break; the 365-day window is literal text and appears as 365 in
	 * every variant, so a change must be made in all three.
	 */
	public String soansid = "SINGLE OR ACCUMULATIVE NET\nSPENDING IN 365 DAYS :";
	/**
	 * Template with {X} and {Y} tokens, which appear in every variant of this key, so a
	 * substitution keyed on the token text works for all three languages. Replacing {X} with 1000
	 * and {Y} with 50 gives 1000 POINTS = on the first line and HKD50 TWIST DOLLARS on the second.
	 */
	public String p_d_1 = "{X} POINTS =\nHKD{Y} TWIST DOLLARS";
	public String personal_details = "PERSONAL DETAILS";
	public String delivery_address = "DELIVERY ADDRESS";
	public String membership_no = "MEMBERSHIP NO.";
	public String edit = "Edit";
	public String recipient = "RECIPIENT";
	public String remove = "REMOVE";
	public String enter_current_password = "ENTER CURRENT PASSWORD";
	public String name = "NAME";
	public String cancel = "CANCEL";
	public String yhas = "YOU HAVE ALREADY SPENT";
	public String ynsahr = "Your net spending amount has reached:";
	public String ymt = "Your membership term:";
	public String invoice_no = "INVOICE NO.";
	public String date = "DATE";
	public String points_balance = "POINTS BALANCE";
	public String points_earned = "POINTS EARNED";
	public String points_used = "POINTS USED";
	/**
	 * Holds the same text as details in all three languages but is a separate key, so changing one
	 * leaves the other as it is.
	 */
	public String purchase_history_details = "DETAILS";
	public String view_orders = "View Orders";
	public String total_amount = "TOTAL AMOUNT";
	public String net_spending = "NET SPENDING";
	public String delivery_fee = "DELIVERY FEE";
	public String tax_handling = "TAX HANDLING";
	public String remarks = "REMARKS";
	public String no_msg = "NO MESSAGE";
	public String tac = "Please refer to Terms and Conditions for details.";
	public String enter = "ENTER";
	public String summary = "SUMMARY";
	public String now_you_have = "NOW YOU HAVE";
	public String go_to_points_history = "GO TO POINTS HISTORY >";
	public String expiry_date = "EXPIRY DATE";
	/**
	 * Both Chinese variants keep {X} before {Y}, so the same two values fill every language; with
	 * {X} set to 200 the English reads 200 points will expire on, followed by the {Y} value.
	 */
	public String points_will_expire_on = "{X} points will expire on {Y}.";
	public String Only_the_net_purchase_amount_on = "Only the net purchase amount on regular-priced items shall be eligible for reward points conversion.";
	public String redemption = "REDEMPTION";
	public String conversion = "CONVERSION";
	public String fill_in_your_asia_miles_details = "FILL IN YOUR ASIA MILES DETAILS";
	public String account_am_agree_str = "*The information given herein must be the same as in Asia Miles and cannot be changed once submitted.";
	public String user_authentication = "USER AUTHENTICATION";
	public String peyt = "Please enter your TWIST member log in password to confirm your Asia Miles details.";
	public String points = "POINTS";
	/**
	 * The leading space keeps this word apart from any text put before it, so 500 followed by this
	 * key gives 500 Points. The Chinese forms have no space, since Chinese text runs without one.
	 */
	public String points2 = " Points";
	public String miles = "MILES";
	/**
	 * The 6-8 week credit period and the rule that points are held back until redemption succeeds
	 * are literal text. The same figures appear in each Chinese variant and must be kept in step
	 * by hand.
	 */
	public String trmw = "*It will take around 6-8 weeks for the reward mileage to be credited to the member's Asia Miles account upon every successful redemption. Before any successful redemption for Asia Miles, relevant reward points will be temporarily retained to ensure sufficient points that are available for the requested Asia Miles redemption.";
	/**
	 * The <b> tags around each token are part of the string, so they show literally unless the
	 * text is interpreted as HTML. With {X}=3000 and {Y}=250, the two bold parts read 3000 and
	 * 250.
	 */
	public String i_agree_p2am = "I agree to use <b>{X}</b> Points to redeem <b>{Y}</b> Asia Miles.";
	public String i_have_read_the_terms_and_conditions = "I have read the Terms and Conditions.";
	public String my_asia_miles_redemption = "MY ASIA MILES REDEMPTION";
	/**
	 * reference_no ends with a colon and reference_no2 does not; the Chinese classes keep the same
	 * split, using a full-width colon.
	 */
	public String reference_no = "REFERENCE NO.:";
	public String reference_no2 = "REFERENCE NO.";
	public String close = "CLOSE";
	public String gift_redemption_is_avaliable_at_our_stores = "GIFT REDEMPTION IS\nAVALIABLE AT OUR STORES";
	public String no_longer_available = "NO LONGER\nAVAILABLE";
	public String by_points = "BY POINTS";
	public String by_brands = "BY BRANDS";
	public String by_date = "BY DATE";
	public String resend = "RESEND";
	public String member = "MEMBER";
	public String check_your_email_for_your_password = "PLEASE CHECK EMAIL FOR THE INSTRUCTIONS TO RESET PASSWORD.";
	public String check_your_sms_for_your_password = "PLEASE CHECK SMS FOR THE INSTRUCTIONS TO RESET PASSWORD.";
	public String double_exit = "Press again to exit";
	public String confirm_delete = "CONFIRM DELETE?";
	/**
	 * The trailing space separates this prefix from text appended after it, as in PLEASE INPUT
	 * PASSWORD. please_select follows the same pattern. Both Chinese forms of these prefixes have
	 * no space.
	 */
	public String please_input = "PLEASE INPUT ";
	public String the_same_password = "THE SAME PASSWORD";
	public String password_lenght = "8 OR MORE PASSWORDS";
	/**
	 * The 8-character and letter-plus-digit rule exists only as text here; nothing in this class
	 * checks a password against it.
	 */
	public String password_reg = "The password must be at least 8 characters in length and contain at least one English letter and one numeric character";
	public String no_history = "NO HISTORY FOUND";
	/**
	 * Ends with \n in every variant, so text placed after it starts on a new line.
	 */
	public String eptr = "EARN POINTS TO REDEEM\n";
	/**
	 * Three-line templates split by \n. In every language {X} sits on the first line and {Y} on
	 * the last, so one pair of values fills all three variants the same way.
	 */
	public String rewards_twist_dollars_str = "{X} reward points\ncan be redeemed for\nHKD{Y} Twist Dollars";
	public String rewards_asia_miles_str = "{X} reward points\ncan be redeemed for\n{Y} Asia Miles";
	public String sign_in_with = "SIGN IN WITH";
	public String to_enjoy_twist_privilege = "TO ENJOY TWIST PRIVILEGE";
	public String edit_password_successfully = "Edit Password Successfully";
	public String please_set_a_new_password = "Please set a new password.";
	public String address_has_reached_the_maximum_number = "Address has reached the maximum number";
	public String there_is_not_sufficient = "THERE IS NOT SUFFICIENT POINTS IN THE MEMBER'S ACCOUNT FOR THE REDEMPTION.";
	/**
	 * Ends with a space in English and with a full-width colon in the Chinese classes, so an
	 * appended value such as 350m reads Distance: 350m in English.
	 */
	public String distance1 = "Distance: ";
	public String gifts = "GIFTS";
	/**
	 * This key and please_input_verification_code_phone hold identical text in each of the three
	 * languages. Editing one without the other makes the two keys diverge.
	 */
	public String please_input_verification_code_email = "Please check your registered email or mobile number to get your verification code and enter that verification code at the box below to activate your membership account:";
	public String please_input_verification_code_phone = "Please check your registered email or mobile number to get your verification code and enter that verification code at the box below to activate your membership account:";
	public String changed_new = "Information has been changed. A new verification code will be sent out to you! ";
	/**
	 * The once-per-month rule and the 10,250 limit are literal text in all three variants, so
	 * changing either figure means editing the string in each class.
	 */
	public String each_member_can_only_redeem = "Each member can only redeem Asia Miles once per calendar month. The upper limit of the redemption is 10,250 Asia Miles each time.";
	public String entering_code = "(WHEN ENTERING A MOBILE NUMBER, PLEASE ALSO INCLUDE YOUR COUNTRY/AREA CALLING CODE.)";
	public String points_can_only = "POINTS CAN ONLY BE USED FOR REWARD REDEMPTION PURPOSE AFTER THE MEMBERSHIP HAS BEEN UPGRADED TO GRAND OR ABOVE.";
	public String please_select = "PLEASE SELECT ";
	public String app_language = "APP/PUSH NOTIFICATION LANGUAGE SELECTION";
	public String sms_language = "EDM/SMS LANGUAGE SELECTION";
	public String area_code = "AREA CODE";
	/**
	 * The 10, 11 and 8 digit counts in these prompts are literal text; no length check in this
	 * class derives from them or enforces them.
	 */
	public String please_input_10_number = "PLEASE INPUT THE 10-DIGIT ASIA MILES MEMBERSHIP NUMBER";
	public String please_select_country_area_code = "Please Select the Country/Area Code";
	public String please_input_the_11_digit_mobile_number = "PLEASE INPUT THE 11-DIGIT MOBILE NUMBER";
	public String please_input_the_8_digit_mobile_number = "PLEASE INPUT THE 8-DIGIT MOBILE NUMBER";
	public String scanner = "SCANNER";
	public String align_qr_in_frame = "Align the QR code/barcode in the frame.";
	public String scanning = "SCANNING";
	public String enter_referrer_membership_no = "Enter referrer's membership no.:";
	public String referrer_membership_no = "REFERRER'S MEMBERSHIP NO.";
	public String friend_referral_via = "Friend Referral via";
	public String share_success = "Share Success";
	public String no_job_vacancies_available = "NO JOB VACANCIES AVAILABLE";
	public String or = "OR";
	public String find_new_version = "Get Latest Version";
	public String update_later = "DISMISS";
	public String update_immediately = "UPDATE";
	/**
	 * Last English key. The two Chinese classes also end with downloading; a new key belongs in
	 * all three so a lookup by the same name works in every language.
	 */
	public String downloading = "Downloading";
	

	/**
	 * Private, so no other class can create an EngStr. That makes getInstances the only way to
	 * obtain one and the only place where instances is set.
	 */
	private EngStr(){
	}
	
	/**
	 * Checks instances for null, creates the object on the first call and returns the same one on
	 * every later call. Because the constructor is private, any EngStr a caller holds came from
	 * here, so instances is already set by the time getTw or getCn runs on it.
	 */
	public static EngStr getInstances(){
		if(instances==null){
			instances = new EngStr();
		 }
		return instances;
	}
	
	/**
	 * Creates the TraStr on the first call and caches it in tw, so later calls return that same
	 * object. The inner object is built through instances rather than this; since instances holds
	 * the only EngStr this class creates, both name the same object.
	 */
	public TraStr getTw(){
		if(tw==null){
			tw = instances.new TraStr();
		}
		return tw;
	}
	
	/**
	 * Uses the same lazy pattern as getTw for Simplified Chinese: the first call creates a SimpStr
	 * through instances and stores it in cn, and later calls return the cached one.
	 */
	public SimpStr getCn(){
		if(cn==null){
			cn = instances.new SimpStr();
		}
		return cn;
	}
	
	/**
	 * Traditional Chinese text, one public field per English key with the same name and order. As
	 * a non-static inner class, each TraStr is tied to an EngStr, and getTw is the only place in
	 * this class that creates one.
	 */
	public class TraStr {
		public String net_error = "網絡錯誤";
		public String loading = "加載中";
		public String home = "首頁";
		public String news = "最新資訊";
		public String brands_stores_1 = "品牌及店舖";
		/**
		 * Unlike the English brands_stores_1, this has no \n, so both brands keys give the same
		 * one-line text here.
		 */
		public String brands_stores = "品牌及店舖";
		public String e_shop = "網上商店";
		public String e_card = "電子會員卡";
		public String rewards = "會員獎賞";
		public String account = "帳戶";
		public String register = "註冊";
		public String signIn = "登入";
		public String about_us = "關於我們";
		public String history = "發展史";
		public String terms_conditions = "條款及細則";
		public String terms_conditions2 = "條款及細則";
		public String career = "就業機會";
		public String language = "語言";
		public String brands_list = "品牌列表";
		public String stores_location = "店舖地點";
		public String go_back = "返回";
		public String all = "所有";
		/**
		 * Left in English in this class and in SimpStr, so all three variants of this key give the
		 * same words.
		 */
		public String twist_dollars = "TWIST DOLLARS";
		public String asia_miles = "亞洲萬里通";
		public String gift_redemption = "禮品兌換";
		public String details = "細項詳情";
		public String member_tier = "會員級別";
		public String member_tier2 = "會員級別";
		public String points_history = "積分記錄";
		public String points_history2 = "積分記錄";
		public String purchase_history = "購物記錄";
		public String purchase_history2 = "購物記錄";
		public String inbox = "收件箱";
		public String department = "部門";
		public String job_details = "工作描述";
		public String e_mail = "電郵";
		public String mobile = "手提電話";
		public String e_mail_address = "電郵地址";
		public String password = "密碼";
		public String forgot_password = "*忘記密碼？點擊這裡。";
		public String submit = "提交";
		public String register_str = "免費註冊成為TWIST會員尊享會員優惠。";
		public String yeaomn_str = "你的電郵地址或手提電話號碼";
		public String y_e_str = "您的電郵地址";
		public String y_m_str = "您的手提電話";
		public String forgotten_password_title = "忘記密碼";
		public String enter_new_password = "輸入新設密碼";
		public String reconfirm_new_password = "再確認新設密碼";
		public String sign_out = "登出";
		public String hello = "您好";
		public String more_member_pri = "會員優惠詳情 >";
		public String registration = "註冊";
		public String registration_tip = "資料一經確認，不可更改。";
		public String confirm_password = "確認密碼";
		public String given_name = "名字";
		public String family_name = "姓氏";
		public String confirm = "確認";
		public String birthday = "出生月份";
		public String year = "出生年份";
		public String gender = "性別";
		public String address = "地址";
		public String city = "城市";
		public String country_or_area = "國家／地區";
		public String postal_or_zip_code = "郵區編號／郵遞區號";
		public String receive_promotional_str = "本人想收取TWIST的推廣資料及最新資訊。";
		public String register_to_twist = "同時登記開立TWIST網店帳戶。";
		public String agree_str = "註冊成為會員即表示閣下同意及接受有關的條款及細則。";
		public String twist_privilege = "會員優惠";
		public String soansid = "單次消費淨額或於365日內累積消費淨額：";
		/**
		 * Keeps {X}, {Y} and the \n from the English template, so the same substitution and
		 * two-line layout apply.
		 */
		public String p_d_1 = "{X}積分 =\nHKD{Y} TWIST DOLLARS";
		public String personal_details = "個人資料";
		public String delivery_address = "寄貨地址";
		public String membership_no = "會員號碼";
		public String edit = "更新";
		public String recipient = "收件人";
		public String remove = "移除";
		public String enter_current_password = "輸入現時密碼";
		public String name = "名字";
		public String cancel = "取消";
		public String yhas = "您的消費額";
		public String ynsahr = "您的消費額已達：";
		public String ymt = "您的會籍期：";
		public String invoice_no = "發票編號";
		public String date = "日期";
		public String points_balance = "積分結餘";
		public String points_earned = "已賺取積分";
		public String points_used = "已使用積分";
		public String purchase_history_details = "細項詳情";
		public String view_orders = "細閱訂單";
		public String total_amount = "總額";
		public String net_spending = "消費淨額";
		public String delivery_fee = "送貨費用";
		public String tax_handling = "稅項及手續費";
		public String remarks = "備註";
		public String no_msg = "沒有訊息";
		public String tac = "詳情請參閱條款及細則。";
		public String enter = "進入";
		public String summary = "摘要";
		public String now_you_have = "您現在有";
		public String go_to_points_history = "連結到積分記錄 >";
		public String expiry_date = "到期日";
		public String points_will_expire_on = "{X}積分將於{Y}到期。";
		public String Only_the_net_purchase_amount_on = "購買正價貨品之消費淨額才可轉換為積分。";
		public String redemption = "兌換";
		public String conversion = "兌換表";
		public String fill_in_your_asia_miles_details = "填寫亞洲萬里通會員資料";
		public String account_am_agree_str = "*於此頁提供的會員資料必須與亞洲萬里通所示者相同，有關資料一經提交，不得更改。";
		public String user_authentication = "用戶身份驗證";
		public String peyt = "請輸入您的TWIST會員登入密碼以確認您的亞洲萬里通會員資料。";
		public String points = "積分";
		/**
		 * Same text as points; the leading space of the English points2 is dropped here.
		 */
		public String points2 = "積分";
		public String miles = "飛行里數";
		public String trmw = "*如兌換成功，飛行里數大概需時6-8星期才可存入會員之亞洲萬里通戶口，於確認成功兌換前，相關的積分會暫時被扣起，確保有足夠之積分，保留作兌換飛行里數之用。";
		/**
		 * Keeps the <b> tags around both tokens, matching the English template, so the bold parts
		 * stay the same numbers across languages.
		 */
		public String i_agree_p2am = "我同意使用<b>{X}</b>積分兌換<b>{Y}</b>亞洲萬里通飛行里數。";
		public String i_have_read_the_terms_and_conditions = "我已細閱條款及細則。";
		public String my_asia_miles_redemption = "亞洲萬里通飛行里數兌換";
		public String reference_no = "參考編號：";
		public String reference_no2 = "參考編號";
		public String close = "關閉";
		public String gift_redemption_is_avaliable_at_our_stores = "顧客可於店舖兌換禮品";
		public String no_longer_available = "禮品換罄";
		public String by_points = "按積分";
		public String by_brands = "按品牌";
		public String by_date = "按日期";
		public String resend = "重新寄發";
		public String member = "會員";
		public String check_your_email_for_your_password = "請查看電郵，按照指示重設密碼。";
		public String check_your_sms_for_your_password = "請查看短訊，按照指示重設密碼。";
		public String double_exit = "再按一次退出";
		public String confirm_delete = "確定刪除？";
		/**
		 * No trailing space, unlike the English prefix, so appended text follows directly.
		 */
		public String please_input = "請輸入";
		public String the_same_password = "相同的新密碼";
		public String password_lenght = "至少8位密碼";
		public String password_reg = "密碼長度最少為8個字符，當中包含最少一個英文字母及一個數字字符";
		public String no_history = "暫無記錄";
		public String eptr = "賺取積分兌換\n";
		public String rewards_twist_dollars_str = "{X}積分\n可兌換\nHKD{Y} Twist Dollars";
		public String rewards_asia_miles_str = "累積滿{X}積分\n可即換取\n亞洲萬里通{Y}飛行里數";
		public String sign_in_with = "登入";
		public String to_enjoy_twist_privilege = "尊享TWIST會員優惠";
		public String edit_password_successfully = "修改密碼成功";
		public String please_set_a_new_password = "請重設一組新密碼。";
		public String address_has_reached_the_maximum_number = "寄貨地址已達到最大數量";
		public String there_is_not_sufficient = "會員帳戶未有足夠積分進行兌換。";
		/**
		 * Full-width colon with no trailing space, so an appended value follows it directly.
		 */
		public String distance1 = "距離：";
		public String gifts = "精選禮品";
		public String please_input_verification_code_email = "請到閣下已登記的電郵或手提電話號碼查取驗証碼，並請在以下空格輸入該驗証碼以啟動閣下的會員帳戶。";
		/**
		 * Same text as the email key above, as in the other two languages.
		 */
		public String please_input_verification_code_phone = "請到閣下已登記的電郵或手提電話號碼查取驗証碼，並請在以下空格輸入該驗証碼以啟動閣下的會員帳戶。";
		public String changed_new = "資料已被更新，將向閣下重新發出驗證碼！";
		public String each_member_can_only_redeem = "每位會員於每個月份內只可兌換一次亞洲萬里通飛行里數，每次可兌換之上限為10,250飛行里數。";
		public String entering_code = "(如輸入手提號碼，必須同時輸入國家／地區撥號。)";
		public String points_can_only = "尊尚級別或以上會員方可使用積分換取獎賞。";
		public String please_select = "請選擇";
		public String app_language = "流動應用程式／推送通知語言選擇";
		public String sms_language = "電郵通知/短訊語言選擇";
		public String area_code = "區號";
		public String please_input_10_number = "請輸入亞洲萬里通10位數字會員號碼";
		public String please_select_country_area_code = "請選擇國家／地區代碼";
		public String please_input_the_11_digit_mobile_number = "請輸入11位數字手提電話號碼";
		public String please_input_the_8_digit_mobile_number = "請輸入8位數字手提電話號碼";
		public String scanner = "掃描器";
		public String align_qr_in_frame = "將二維碼/條形碼準於掃瞄框內。";
		public String scanning = "掃瞄中";
		public String enter_referrer_membership_no = "輸入推薦人會員編號：";
		public String referrer_membership_no = "推薦人會員編號";
		public String friend_referral_via = "朋友推薦";
		public String share_success = "分享成功";
		public String no_job_vacancies_available = "暫無職位空缺";
		public String or = "或";
		public String find_new_version = "下載最新版本";
		public String update_later = "以後更新";
		public String update_immediately = "立即更新";
		/**
		 * Last Traditional Chinese key, matching the last English key so both lists end together.
		 */
		public String downloading = "正在下載";

	}
	
	/**
	 * Simplified Chinese text with the same field names and order as the English keys and TraStr.
	 * getCn is the only place in this class that creates one, tied to the shared EngStr.
	 */
	public class SimpStr {
		public String net_error = "网络错误";
		public String loading = "加载中";
		public String home = "首页";
		public String news = "最新资讯";
		public String brands_stores_1 = "品牌及店铺";
		/**
		 * As in TraStr, both brands keys hold the same one-line text here.
		 */
		public String brands_stores = "品牌及店铺";
		public String e_shop = "网上商店";
		public String e_card = "电子会员卡";
		public String rewards = "会员奖赏";
		public String account = "帐户";
		public String register = "注册";
		public String signIn = "登入";
		public String about_us = "关于我们";
		public String history = "发展史";
		public String terms_conditions = "条款及细则";
		public String terms_conditions2 = "条款及细则";
		public String career = "就业机会";
		public String language = "语言";
		public String brands_list = "品牌列表";
		public String stores_location = "店铺地点";
		public String go_back = "返回";
		public String all = "所有";
		public String twist_dollars = "TWIST DOLLARS";
		public String asia_miles = "亚洲万里通";
		public String gift_redemption = "礼品兑换";
		public String details = "细项详情";
		public String member_tier = "会员级别";
		public String member_tier2 = "会员级别";
		public String points_history = "积分记录";
		public String points_history2 = "积分记录";
		public String purchase_history = "购物记录";
		public String purchase_history2 = "购物记录";
		public String inbox = "收件箱";
		public String department = "部门";
		public String job_details = "工作描述";
		public String e_mail = "电邮";
		public String mobile = "手提电话";
		public String e_mail_address = "电邮地址";
		public String password = "密码";
		public String forgot_password = "*忘记密码？点击这里。";
		public String submit = "提交";
		public String register_str = "免费注册成为TWIST会员尊享会员优惠。";
		public String yeaomn_str = "你的电邮地址或手提电话号码";
		public String y_e_str = "您的电邮地址";
		public String y_m_str = "您的手提电话";
		public String forgotten_password_title = "忘记密码";
		public String enter_new_password = "输入新设密码";
		public String reconfirm_new_password = "再确认新设密码";
		public String sign_out = "登出";
		public String hello = "您好";
		public String more_member_pri = "会员优惠详情 >";
		public String registration = "注册";
		public String registration_tip = "资料一经确认，不可更改。";
		public String confirm_password = "确认密码";
		public String given_name = "名字";
		public String family_name = "姓氏";
		public String confirm = "确认";
		public String birthday = "出生月份";
		public String year = "出生年份";
		public String gender = "性别";
		public String address = "地址";
		public String city = "城市";
		public String country_or_area = "国家／地区";
		public String postal_or_zip_code = "邮区编号／邮政编码";
		public String receive_promotional_str = "本人想收取TWIST的推广资料及最新资讯。";
		public String register_to_twist = "同时登记开立TWIST网店帐户。";
		public String agree_str = "注册成为会员即表示阁下同意及接受有关的条款及细则。";
		public String twist_privilege = "会员优惠";
		public String soansid = "单次消费净额或于365日内累积消费净额：";
		/**
		 * Keeps {X}, {Y} and the \n of the English template.
		 */
		public String p_d_1 = "{X}积分 =\nHKD{Y} TWIST DOLLARS";
		public String personal_details = "个人资料";
		public String delivery_address = "寄货地址";
		public String membership_no = "会员号码";
		public String edit = "更新";
		public String recipient = "收件人";
		public String remove = "移除";
		public String enter_current_password = "输入现时密码";
		public String name = "名字";
		public String cancel = "取消";
		public String yhas = "您的消费额";
		public String ynsahr = "您的消费额已达：";
		public String ymt = "您的会籍期：";
		public String invoice_no = "发票编号";
		public String date = "日期";
		public String points_balance = "积分结馀";
		public String points_earned = "已赚取积分";
		public String points_used = "已使用积分";
		public String purchase_history_details = "细项详情";
		public String view_orders = "细阅订单";
		public String total_amount = "总额";
		public String net_spending = "消费净额";
		public String delivery_fee = "送货费用";
		public String tax_handling = "税项及手续费";
		public String remarks = "备注";
		public String no_msg = "没有讯息";
		public String tac = "详情请参阅条款及细则。";
		public String enter = "进入";
		public String summary = "摘要";
		public String now_you_have = "您现在有";
		public String go_to_points_history = "连结到积分记录 >";
		public String expiry_date = "到期日";
		public String points_will_expire_on = "{X}积分将于{Y}到期。";
		public String Only_the_net_purchase_amount_on = "购买正价货品之消费净额才可转换为积分。";
		public String redemption = "兑换";
		public String conversion = "兑换表";
		public String fill_in_your_asia_miles_details = "填写亚洲万里通会员资料";
		public String account_am_agree_str = "*于此页提供的会员资料必须与亚洲万里通所示者相同，有关资料一经提交，不得更改。";
		public String user_authentication = "用户身份验证";
		public String peyt = "请输入您的TWIST会员登入密码以确认您的亚洲万里通会员资料。";
		public String points = "积分";
		public String points2 = "积分";
		public String miles = "飞行里数";
		public String trmw = "*如兑换成功，飞行里数大概需时6-8星期才可存入会员之亚洲万里通户口，于确认成功兑换前，相关的积分会暂时被扣起，确保有足够之积分，保留作兑换飞行里数之用。";
		/**
		 * Keeps the <b> tags around {X} and {Y}, as in the other two languages.
		 */
		public String i_agree_p2am = "我同意使用<b>{X}</b>积分兑换<b>{Y}</b>亚洲万里通飞行里数。";
		public String i_have_read_the_terms_and_conditions = "我已细阅条款及细则。";
		public String my_asia_miles_redemption = "亚洲万里通飞行里数兑换";
		public String reference_no = "参考编号：";
		public String reference_no2 = "参考编号";
		public String close = "关闭";
		public String gift_redemption_is_avaliable_at_our_stores = "顾客可于店铺兑换礼品";
		public String no_longer_available = "礼品换罄";
		public String by_points = "按积分";
		public String by_brands = "按品牌";
		public String by_date = "按日期";
		public String resend = "重新寄发";
		public String member = "会员";
		public String check_your_email_for_your_password = "请查看电邮，按照指示重设密码。";
		public String check_your_sms_for_your_password = "请查看短讯，按照指示重设密码。";
		public String double_exit = "再按一次退出";
		public String confirm_delete = "确定删除？";
		/**
		 * No trailing space, as in TraStr; appended text joins directly.
		 */
		public String please_input = "请输入";
		public String the_same_password = "相同的密码";
		public String password_lenght = "至少8位密码";
		public String password_reg = "密码长度最少为8个字符，当中包含最少一个英文字母及一个数字字符";
		public String no_history = "暂无记录";
		public String eptr = "赚取积分兑换\n";
		public String rewards_twist_dollars_str = "{X}积分\n可兑换\nHKD{Y} Twist Dollars";
		/**
		 * Three lines split by \n, with {X} on the first line and {Y} on the last, the same
		 * positions as in the English template.
		 */
		public String rewards_asia_miles_str = "累积满{X}积分\n可即换取\n亚洲万里通{Y}飞行里数";
		public String sign_in_with = "登入";
		public String to_enjoy_twist_privilege = "尊享TWIST会员优惠";
		public String edit_password_successfully = "修改密码成功";
		public String please_set_a_new_password = "请重设一组新密码。";
		public String address_has_reached_the_maximum_number = "寄货地址已达到最大数量";
		public String there_is_not_sufficient = "会员帐户未有足够积分进行兑换。";
		public String distance1 = "距离：";
		public String gifts = "精选礼品";
		public String please_input_verification_code_email = "请到阁下已登记的电邮或手提电话号码查取验证码，并请在以下空格输入该验证码以启动阁下的会员帐户。";
		public String please_input_verification_code_phone = "请到阁下已登记的电邮或手提电话号码查取验证码，并请在以下空格输入该验证码以启动阁下的会员帐户。";
		public String changed_new = "资料已被更新，将向阁下重新发出验证码！";
		/**
		 * The 10,250 limit is literal text here too and has to match the figure in the English and
		 * Traditional Chinese strings.
		 */
		public String each_member_can_only_redeem = "每位会员于每个月份内只可兑换一次亚洲万里通飞行里数，每次可兑换之上限为10,250飞行里。";
		public String entering_code = "(如输入手提号码，必须同时输入国家／地区拨号。)";
		public String points_can_only = "尊尚级别或以上会员方可使用积分换取奖赏。";
		public String please_select = "请选择";
		public String app_language = "流动应用程式／推送通知语言选择";
		public String sms_language = "电邮通知/短讯语言选择";
		public String area_code = "区号";
		public String please_input_10_number = "请输入亚洲万里通10位数字会员号码";
		public String please_select_country_area_code = "请选择国家／地区代码";
		public String please_input_the_11_digit_mobile_number = "请输入11位数字手提电话号码";
		public String please_input_the_8_digit_mobile_number = "请输入8位数字手提电话号码";
		public String scanner = "扫描器";
		public String align_qr_in_frame = "将二维码/条码对准於扫瞄框內。";
		public String scanning = "扫瞄中";
		public String enter_referrer_membership_no = "输入推荐人会员编号：";
		public String referrer_membership_no = "推荐人会员编号";
		public String friend_referral_via = "朋友推荐";
		public String share_success = "分享成功";
		public String no_job_vacancies_available = "暂无职位空缺";
		public String or = "或";
		public String find_new_version = "下载最新版本";
		public String update_later = "以後更新";
		public String update_immediately = "立即更新";
		/**
		 * Last Simplified Chinese key; a key added after it must also be added to the English list
		 * and to TraStr.
		 */
		public String downloading = "正在下载";

	}

}
