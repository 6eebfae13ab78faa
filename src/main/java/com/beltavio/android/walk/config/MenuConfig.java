/*
 * Builds the app's side drawer. createMenu applies fixed visual options, creates a local user row
 * if none exists, adds a header from a direct SQL query of the user, and then turns an ordered
 * list of DrawerMenuItemData into drawer items, dividers, an ad view, a pet survey view and a rate
 * dialog. getMenuItems decides which entries appear and numbers them with consecutive ids starting
 * at 0. The resulting array is kept in the static sMenuItems, which getMapId and
 * getMenuItemIdForPetId read, so those lookups need createMenu to have run first. The two dialog
 * callbacks open the store page or a support form when the answer code is 100.
 */
package com.beltavio.android.walk.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.beltavio.android.commons.data.dbaccess.UserDbService;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.commons.network.loader.PetSurveyLoader;
import com.beltavio.android.commons.util.LibApp;
import com.beltavio.android.drawer.DrawerMenu;
import com.beltavio.android.drawer.config.DrawerOptions;
import com.beltavio.android.drawer.elements.DrawerDimension;
import com.beltavio.android.drawer.elements.DrawerImage;
import com.beltavio.android.drawer.elements.DrawerText;
import com.beltavio.android.drawer.ui.components.DrawerDivider;
import com.beltavio.android.drawer.ui.components.DrawerHeader;
import com.beltavio.android.drawer.ui.components.DrawerMenuItem;
import com.beltavio.android.drawer.ui.components.DrawerMenuView;
import com.beltavio.android.drawer.utils.DrawerMenuDialogCallback;
import com.beltavio.android.ui.feature.petsurvey.ui.views.PetSurveyDrawerQuestion;
import com.beltavio.android.ui.ui.views.TrackerAdView;
import com.beltavio.android.ui.util.BeltavioSocial;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.util.WalkSharedPrefHelper;
import com.beltavio.android.walk.util.app.MyApplication;

import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

/**
 * Configures the building options of the side menu and helps to reconstruct the menu from it's current default configuration.
 */
public class MenuConfig {
	/**
	 * Tag under which the pet survey view is added, and later looked up so it can be hidden.
	 */
	public static final String PET_SURVEY = "pet_survey";

	/**
	 * Holder for one planned drawer entry, and only the fields its type needs are filled:
	 * localPetId, resourceId and petType are set for PET entries alone.
	 */
	public static class DrawerMenuItemData {
		public MenuItemType type;
		public String text;
		/**
		 * Stays 0 for every entry that is not a pet, which matters when getMenuItemIdForPetId
		 * scans all entries.
		 */
		public long localPetId;
		public String resourceId;
		/**
		 * Equals the entry's position in the array built by getMenuItems; AD and DIALOG entries
		 * also use up an id, but createMenu never hands their ids to the drawer.
		 */
		public int id;
		public String petType;

		/**
		 * Creates a new Menu Item Data set with a type so it can be instantiated correctly.
		 *
		 * @param type The Type which will used at instantiation
		 * @param text The Text which will be shown
		 */
		public DrawerMenuItemData(MenuItemType type, String text, int id) {
			this.text = text;
			this.type = type;
			this.id = id;
		}

		/**
		 * The type which will be used for a correct instantiation.
		 */
		public enum MenuItemType {
			/**
			 * createMenu's switch has a case for each of these values, and each case decides which
			 * drawer element is built.
			 */
			WALK, MY_WALKS, PET, ADD_PET, SETTINGS, ABOUT, LOGOUT, DEBUG, DIALOG, AD, FRIENDS, BLOG
		}
	}

	/**
	 * Null until createMenu first runs; it is replaced on every rebuild, so the id lookups always
	 * reflect the latest menu.
	 */
	public static DrawerMenuItemData[] sMenuItems;
	/**
	 * Id passed to addDialog for the feedback dialog.
	 */
	private static final int DIALOG_FEEDBACK = 1;

	/**
	 * addHeaderToMenu reads this result by column index, so the select order must stay: 0 local
	 * id, 1 remote id, 2 first name, 3 last name, 4 fb id, 5 membership type, 6 email, 7 picture
	 * path. The LEFT JOINs keep the user row when detail or picture rows are missing and leave
	 * those columns null, and LIMIT 1 takes only the first user row.
	 */
	private static String USER_INFO = "SELECT " +
		"user._id" +
		", user._remoteId" +
		", user_detail.first_name" +
		", user_detail.last_name" +
		", user.fb_id" +
		", user.membership_type" +
		", user.email" +
		", user_picture.local_path" +
		"\n FROM user" +
		"\nLEFT JOIN user_detail ON user_detail.parentid = user._id" +
		"\nLEFT JOIN user_picture ON user_picture._id = user.local_profile_picture_id" +
		"\nLIMIT 1";

	/**
	 * Creates the menu
	 *
	 * @param drawerMenu {@link com.beltavio.android.drawer.DrawerMenu}
	 * @param pets       a {@link java.util.List} of {@link com.beltavio.android.commons.data.models.pet.PetDetailModel} to show in the menu.
	 */
	public static void createMenu(DrawerMenu drawerMenu, List<PetDetailModel> pets, Activity context, PetSurveyLoader loader) {
		drawerMenu.setDrawerOptions(getDefaultDrawerOptions());

		UserDbService.UserInfo userInfo = WalkDatabaseService.getInstance().user.getUserInfo();

		// A local id of 0 means no user is stored, so one is created before the header query below
		// runs and looks for it.
		if (userInfo.getUserLocalId() == 0) {
			// no user stored locally yet, create one
			WalkDatabaseService.getInstance().user.createUserInDb();

			Crashlytics.log("No User in DB during Drawer Creation");
		}

		addHeaderToMenu(drawerMenu);

		// The entries are stored in sMenuItems before they are added, so later id lookups match
		// exactly what the drawer shows.
		sMenuItems = getMenuItems(pets);

		drawerMenu.reset();

		// Entries become drawer elements in list order. MY_WALKS and ADD_PET also add a divider
		// after themselves, and DIALOG is framed by a divider on each side.
		for (DrawerMenuItemData menuItem : sMenuItems) {
			switch (menuItem.type) {
				case WALK:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text)
						.icon(DrawerImage.fromVector(R.drawable.drawer_ic_walk_black54_24dp)).build());
					break;
				case MY_WALKS:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text)
						.icon(DrawerImage.fromVector(R.drawable.drawer_ic_history_black54_24dp)).build());
					drawerMenu.addDivider();
					break;
				case PET:
					String imagePath = WalkDatabaseService.getInstance().image.getPetProfileImagePath(menuItem.localPetId);
					DrawerMenuItem.Builder itemBuilder = new DrawerMenuItem.Builder(menuItem.id, menuItem.text);
					// A stored profile image file is shown as a circular icon. Otherwise a vector
					// is chosen by pet type, compared in lower case so "Dog" and "DOG" both give
					// the dog icon, and a null or any other type keeps the generic icon.
					if (FileService.getInstance().fileExists(imagePath)) {
						itemBuilder.icon(imagePath, DrawerMenuItem.IconType.CIRCLE);
					} else {
						int resourceId = R.drawable.petselection_defaultother_primary_24dp;
						if (menuItem.petType != null) {
							switch (menuItem.petType.toLowerCase()) {
								case "dog":
									resourceId = R.drawable.petselection_defaultdog_primary_24dp;
									break;
								case "cat":
									resourceId = R.drawable.petselection_defaultcat_primary_24dp;
									break;
							}
						}
						itemBuilder.icon(DrawerImage.fromVector(resourceId));
					}
					drawerMenu.addItem(itemBuilder.build());
					break;
				case ADD_PET:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text)
						.icon(DrawerImage.fromVector(R.drawable.ic_add_black54_24dp)).build());
					drawerMenu.addDivider();
					break;
				case SETTINGS:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text)
						.icon(DrawerImage.fromVector(R.drawable.ic_settings_black54_24dp)).build());
					break;
				case FRIENDS:
					// Only FRIENDS and LOGOUT entries are built with noHighlight.
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text).noHighlight()
						.icon(DrawerImage.fromVector(R.drawable.ic_group_black_24dp)).build());
					break;
				case ABOUT:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text)
						.icon(DrawerImage.fromVector(R.drawable.drawer_ic_beltavio_black54_24dp)).build());
					break;
				case LOGOUT:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text).noHighlight()
						.icon(DrawerImage.fromVector(R.drawable.drawer_ic_signout_black54_24dp)).build());
					break;
				case DEBUG:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text)
						.icon(DrawerImage.fromVector(R.drawable.ic_settings_black54_24dp)).build());
					break;
				case BLOG:
					drawerMenu.addItem(new DrawerMenuItem.Builder(menuItem.id, menuItem.text)
						.icon(DrawerImage.fromVector(R.drawable.ic_chrome_reader_mode_black54_24dp)).build());
					break;
				case AD:
					// The ad is added as a plain view rather than a selectable item, so no id goes
					// with it.
					drawerMenu.addView(new DrawerMenuView(new TrackerAdView(context)));
					break;
				case DIALOG:
					drawerMenu.addDivider();
					// The survey view appears only when a token exists and the logged-in user id
					// is not empty. Its callback clears the loader cache, closes the drawer and
					// hides the view found by the PET_SURVEY tag; it returns Unit.INSTANCE because
					// the callback is a Kotlin function type.
					if (WalkSharedPrefHelper.getInstance().isTokenAvailable() && !TextUtils.isEmpty(WalkSharedPrefHelper.getInstance().getLoggedInUserId())) {
						drawerMenu.addView(PET_SURVEY, new PetSurveyDrawerQuestion(context, loader.getCache(), () -> {
							loader.clearCache();
							drawerMenu.closeDrawer();
							drawerMenu.findViewByTag(PET_SURVEY).setVisibility(View.GONE);
							return Unit.INSTANCE;
						}));
					}
					// drawer dialog
					if (!MyApplication.getInstance().getTestModule().isRateDialogHidden()) {
						drawerMenu.addDialog(MyApplication.getRes().getString(R.string.feedback_question), MyApplication.getRes().getString(R.string.send_feedback), new MyRateDialogCallback(context), new MyFeedbackDialogCallback(context), 20, DIALOG_FEEDBACK);
					}

					drawerMenu.addDivider();
					break;
			}
		}

		// if the first menu item is selected the initial map will be shown
		drawerMenu.setActiveItem(0);
	}

	/**
	 * Returns the default drawer options they will be used by the underlying lib "DrawerMenus"
	 *
	 * @return The default drawer options
	 */
	public static DrawerOptions getDefaultDrawerOptions() {
		// Returns a new options object on every call: white backgrounds, an empty title, 24 by 24
		// point icons and a 1-wide divider in the divider colour.
		return new DrawerOptions()
			.backgroundDrawer(android.R.color.white)
			.backgroundItem(android.R.color.white)
			.highlightColor(R.color.all_highlight_gray)
			.title(new DrawerText(""))
			.iconSize(new DrawerDimension(24, DrawerDimension.Type.POINT), new DrawerDimension(24, DrawerDimension.Type.POINT))
			.divider(new DrawerDivider(R.color.color_divider, 1))
			.textColor(R.color.black_percent_87)
			.textSize(new DrawerDimension(R.dimen.drawer_text_size, DrawerDimension.Type.RESOURCE));
	}

	/**
	 * Header base without highlight, with a blur of 24, the user's email and the name from
	 * parseUsername.
	 */
	private static DrawerHeader.Builder getHeaderBase(UserDbService.UserInfo info) {
		return new DrawerHeader
			.Builder()
			.noHighlight()
			.blur(24f)
			.mail(info.getEmail())
			.text(parseUsername(info));
	}

	/**
	 * Null parts become empty strings, but the space is always kept: first "A" with a null last
	 * name gives "A ", and both null give " ".
	 */
	private static String parseUsername(UserDbService.UserInfo info) {
		return (info.getFirstName() != null ? info.getFirstName() : "")
			+ " " + (info.getLastName() != null ? info.getLastName() : "");
	}

	private static void addHeaderToMenu(DrawerMenu drawerMenu) {
		// The query goes straight to the database here instead of through getUserInfo, because the
		// picture path in column 7 is needed as well.
		Cursor cursor = SqlBriteDatabase.getInstance().getDatabase().query(USER_INFO);
		if (cursor.moveToFirst()) {

			// The premium flag is true only when column 5 equals exactly "PREMIUM", and the
			// Facebook flag is derived from the fb id in column 4.
			drawerMenu.addHeader(buildHeader(new UserDbService.UserInfo(cursor.getString(2),
				cursor.getString(3),
				cursor.getString(6),
				cursor.getString(1),
				cursor.getLong(0),
				cursor.getString(5).equals("PREMIUM"),
				isFacebookUser(cursor.getString(4))), cursor.getString(7)));

			cursor.close();
		} else {
			// The cursor is closed on both branches. With an empty result nothing is added and the
			// drawer has no header.
			cursor.close();
			// error handling if could not read the user info from database
			com.beltavio.android.network.log.SLog.i("Error during drawer header setup. Cursor for fetching user information was empty!");
		}
	}

	/**
	 * Any non-null, non-empty fb id counts as a Facebook user.
	 */
	private static boolean isFacebookUser(String token) {
		return token != null && !token.isEmpty();
	}

	/**
	 * Build and returns the header
	 *
	 * @return The built Header
	 */
	private static DrawerHeader buildHeader(UserDbService.UserInfo resultInfo, String imagePath) {
		// The base part with name and mail is built first, and the profile picture or its
		// placeholder is added on top of it.
		DrawerHeader.Builder headerBuilder = getHeaderBase(resultInfo);
		headerBuilder = addProfilePictureToHeader(imagePath, headerBuilder);
		return headerBuilder.build();
	}

	private static DrawerHeader.Builder addProfilePictureToHeader(String path, DrawerHeader.Builder headerBuilder) {
		// When the file exists, the same path serves as both the header background image and the
		// profile photo. Otherwise a default user vector is shown on the primary colour.
		if (path != null && FileService.getInstance().fileExists(path)) {
			// user profile image found
			headerBuilder.image(path);
			headerBuilder.profilePhoto(path);
		} else {
			// user profile image not found, set a placeholder image
			headerBuilder.profilePhoto(DrawerImage.fromVectorCircle(R.drawable.ic_defaultuser_white_24dp));
			headerBuilder.imagePlaceholderColor(R.color.color_primary);
		}

		return headerBuilder;
	}

	/**
	 * Build a Array of the menu items which are to create then by creating the menu SO on this
	 * method all changes from menu items should come from.
	 *
	 * @param pets a {@link java.util.List} of {@link com.beltavio.android.commons.data.models.pet.PetDetailModel} to show in the menu.
	 * @return A Array of {@link com.beltavio.android.walk.config.MenuConfig.DrawerMenuItemData}
	 */
	private static DrawerMenuItemData[] getMenuItems(List<PetDetailModel> pets) {
		// Ids grow by one per entry in this fixed order. For example, two pets, no debug mode and
		// no Facebook give: WALK 0, MY_WALKS 1, pets 2 and 3, ADD_PET 4, AD 5, DIALOG 6, SETTINGS
		// 7, ABOUT 8, BLOG 9, LOGOUT 10.
		List<DrawerMenuItemData> menuItems = new LinkedList<>();
		UserDbService.UserInfo userInfo = WalkDatabaseService.getInstance().user.getUserInfo();
		Context context = MyApplication.getContext();

		int id = 0;

		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.WALK, context.getString(R.string.walk), id++));
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.MY_WALKS, context.getString(R.string.my_walks), id++));

		// A null list adds no pet entries, but ADD_PET is still added.
		if (pets != null) {
			for (PetDetailModel petModel : pets) {
				DrawerMenuItemData petItem = new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.PET, petModel.name, id++);
				// The pet's parentId serves as the local pet id for image lookup and
				// getMenuItemIdForPetId.
				petItem.localPetId = petModel.parentId;
				petItem.resourceId = petModel.img_resource_id;
				petItem.petType = petModel.pet_type;
				menuItems.add(petItem);
			}
		}
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.ADD_PET, context.getString(R.string.action_addpet), id++));

		// The debug entry is added only while debug mode is stored in preferences.
		if (WalkSharedPrefHelper.getInstance().isDebugMode()) {
			menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.DEBUG, context.getString(R.string.action_debug), id++));
		}

		// add ads to drawer view
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.AD, null, id++));

		// add dialog to drawer view
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.DIALOG, null, id++));

		// FRIENDS is added only for users with the stored Facebook flag, so the ids of all later
		// entries move by one.
		if (userInfo.isFacebookUser()) {
			menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.FRIENDS, context.getString(R.string.friendsfragment_friendstitle), id++));
		}
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.SETTINGS, context.getString(R.string.action_settings), id++));
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.ABOUT, context.getString(R.string.action_about), id++));
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.BLOG, context.getString(R.string.action_blog), id++));
		menuItems.add(new DrawerMenuItemData(DrawerMenuItemData.MenuItemType.LOGOUT, context.getString(R.string.action_logout), id++));

		return menuItems.toArray(new DrawerMenuItemData[menuItems.size()]);
	}

	/**
	 * Returns the WALK entry's id, and 0 when none is found, which is also the id getMenuItems
	 * gives WALK.
	 */
	public static int getMapId() {
		for (DrawerMenuItemData item : sMenuItems) {
			if (item.type.equals(DrawerMenuItemData.MenuItemType.WALK)) return item.id;
		}
		return 0;
	}

	/**
	 * Returns the id for the menu item which belongs to the pet with petId
	 *
	 * @return The id of the menu item which belongs to the pet with petId
	 */
	public static long getMenuItemIdForPetId(long petId) {
		for (DrawerMenuItemData item : sMenuItems) {
			if (item.localPetId == petId) return item.id;
		}
		return -1;
	}

	private static class MyRateDialogCallback implements DrawerMenuDialogCallback {
		private Activity mActivity;

		private MyRateDialogCallback(Activity activity) {
			mActivity = activity;
		}

		@Override
		public void dialogButtonClicked(int answer) {
			// An answer of 100 opens the store page; any other answer only logs.
			if (answer == 100) {
				com.beltavio.android.network.log.SLog.i("Rate Ok ");
				openPlayStore(mActivity);
			} else {
				com.beltavio.android.network.log.SLog.i("Rate Cancel ");
			}
		}
	}

	private static class MyFeedbackDialogCallback implements DrawerMenuDialogCallback {
		private Activity mActivity;

		private MyFeedbackDialogCallback(Activity activity) {
			mActivity = activity;
		}

		@Override
		public void dialogButtonClicked(int answer) {
			// An answer of 100 opens the support contact form with "walk"; any other answer only
			// logs.
			if (answer == 100) {
				new BeltavioSocial(mActivity, LibApp.getInstance().getLinkService()).openSupportContactForm("walk");
			} else {
				com.beltavio.android.network.log.SLog.i("Feedback Cancel ");
			}
		}
	}

	private static void openPlayStore(Activity activity) {
		// The store URL is built from this app's package name and opened with an ACTION_VIEW
		// intent started from the given activity.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
			+ MyApplication.getInstance().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
