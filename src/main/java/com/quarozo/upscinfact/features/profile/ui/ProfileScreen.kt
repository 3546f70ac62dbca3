/*
 * Builds the profile tab: a scaffold with toolbar, drawer and bottom bar whose body is a
 * three-column grid holding the user's name cell, an edit cell, the email and a badge for each
 * entry of badgesList. The displayed name starts from AppSharedPreference.USERNAME. A profile
 * request launched on first composition replaces it in a MutableState, and that reseeds the grid's
 * name state, because the grid remembers it keyed on the name. Badges unlock by comparing the
 * stored user score with each required score. EditableUserName checks a new name in a fixed order;
 * when it passes, the view updates at once and the change is sent in the background, with the
 * stored name restored if that fails.
 */
package com.quarozo.upscinfact.features.profile.ui

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.models.UserProfileRequest
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.HeadingTextComponent
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.common.ToastUtil
import com.quarozo.upscinfact.utils.navigation.AppBottomNavigation
import com.quarozo.upscinfact.utils.navigation.NavType
import com.quarozo.upscinfact.utils.navigation.SystemBackButtonHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Badge thresholds in ascending order of required score; each badge unlocks on its own when the
 * score reaches its value, so a score of 120 unlocks Novice (0), Beginner (10) and Inquisitive
 * (100) while Intermediate (250) and above stay locked.
 */
val badgesList = listOf(
    ProfileBadgesModel("Novice", R.drawable.badges_novice, 0),
    ProfileBadgesModel("Beginner", R.drawable.badges_beginner, 10),
    ProfileBadgesModel("Inquisitive", R.drawable.badges_inquisitive, 100),
    ProfileBadgesModel("Intermediate", R.drawable.badges_intermediate, 250),
    ProfileBadgesModel("Learner", R.drawable.badges_learner, 500),
    ProfileBadgesModel("Expert", R.drawable.badges_expert, 750),
    ProfileBadgesModel("Master", R.drawable.badges_master, 1000),
    ProfileBadgesModel("Guru", R.drawable.badges_guru, 5000)
)

@Composable
fun ProfileScreen(
    model: HomeViewModel = viewModel()
) {
    // The scaffold state is needed both to pass to Scaffold and to open or close the drawer from
    // the toolbar and the drawer items.
    val scaffoldState = rememberScaffoldState()
    // The drawer open and close calls are suspend functions, so they run in this composition-bound
    // scope, which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    /*
     * Get the username using LaunchedEffect block.
     * */
    val username = remember {
        // Starts from the stored name so something shows before the profile request answers; the
        // request later overwrites this state, which recomposes the body with the fetched name.
        mutableStateOf(AppSharedPreference.USERNAME)
    }
    // Keyed on Unit, so the profile request is launched once per entry into composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        getUserProfileInfoByCoroutine(coroutineScope, model.userId.value.toString(), username)
    }

    // Called directly in the composable body, so it runs on every recomposition of ProfileScreen,
    // not only once.
    model.getUserData()

    /*
     * As Profile item is present on the BottomNavigation, that's why highlight it and pass the
     * same value to the BottomNavigation component.
     * */
    val navItemState = remember { mutableStateOf(NavType.PROFILE) }

    val scaffoldBackground = Color.White

    // Drawer gestures are enabled only while the drawer is already open: the user can swipe it
    // shut, but opening it goes through the toolbar lambda below.
    val isDrawerOpen = scaffoldState.drawerState.isOpen

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(
                stringResource(id = R.string.profile_screen),
                { model.logout() },
                {
                    // Opens the drawer from the toolbar; open() suspends until the animation ends,
                    // hence the launch.
                    coroutineScope.launch {
                        scaffoldState.drawerState.open()
                    }
                }
            )
        },
        bottomBar = { AppBottomNavigation(navItemState) },
        drawerContent = {
            NavigationDrawerHeader(model.emailId.value)
            NavigationDrawerBody(
                navigationDrawerItems = model.navigationItemsList,
                onNavigationItemClicked = {
                    coroutineScope.launch {
                        // Any drawer item click closes the drawer; the item's own action is not
                        // handled here.
                        scaffoldState.drawerState.close()
                    }
                }
            )
        },
        drawerGesturesEnabled = isDrawerOpen
    ) {
        // padding(it) applies the scaffold's inner padding so the grid is not drawn under the
        // toolbar or bottom bar.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(scaffoldBackground)
                .padding(it)
        ) {
            // Receives the current name value; when the fetch updates username, this recomposes
            // and the grid's keyed name state takes the new value.
            UserProfileBadgesComponent(username.value, model)
        }
    }
}

/**
 * Column-based profile layout that toggles between an Edit button and EditableUserName through
 * local isEditMode state.
 */
@Composable
fun UserProfileComponent(userName: String, homeViewModel: HomeViewModel) {

    var isEditMode by remember {
        mutableStateOf(false)
    }

    // Remembered without a key, so it holds the first userName passed in and ignores later changes
    // to the parameter; only the edit callback changes it.
    var name by remember { mutableStateOf(userName) }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        item {
            // The avatar letter and heading follow name, so a saved edit shows at once.
            ProfilePage(UserProfile(username = name))
        }

        item {
            Spacer(modifier = Modifier.height(8.dp))
        }

        item {
            if (isEditMode) {
                // A passed check calls onNameChanged, which both sets the new name and leaves edit
                // mode, bringing back the Edit button.
                EditableUserName(
                    currentUserName = name,
                    onNameChanged = {
                        name = it
                        isEditMode = false
                    },
                    homeViewModel = homeViewModel
                )
            } else {
                // Tapping Edit swaps this item for the editable field on the next recomposition.
                EditButton(onClick = { isEditMode = true })
            }
        }

        item {
            Spacer(modifier = Modifier.height(8.dp))
        }

        item {
            // toString() turns a null email into the text "null" rather than failing.
            Text(text = homeViewModel.emailId.value.toString())
        }
    }

    SystemBackButtonHandler(onBackPressed = {})
}

/**
 * Wraps the badge grid; ProfileScreen puts this in its body, not UserProfileComponent.
 */
@Composable
fun UserProfileBadgesComponent(userName: String, homeViewModel: HomeViewModel) {
    BadgesGridForProfile(homeViewModel, userName)

    SystemBackButtonHandler(onBackPressed = {})
}

@Composable
fun BadgesGridForProfile(homeViewModel: HomeViewModel, userName: String) {

    // Read from the shared preference when the grid composes and passed to every BadgeItem, so all
    // badges are judged against the same score.
    val userScore = AppSharedPreference.USER_SCORE

    // Edit-mode flag handed to the edit cell, which decides from it what that cell shows.
    val isEditMode = remember { mutableStateOf(false) }

    // Seeded from userName, and again when a new userName arrives, such as the fetched one.
    val name = remember(userName) { mutableStateOf(userName) }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.padding(bottom = 0.dp),
    ) {

        // BadgesGridProfilePage(name) returns cell content that is invoked here with this item's
        // scope; it shares the same name state as the edit cell, so a saved name shows in both.
        item(span = BadgesGridProfilePageSpan) { BadgesGridProfilePage(name)(this) }

        item(span = BadgesGridPageSpacerSpan) {
            Spacer(modifier = Modifier.height(5.dp))
        }

        // Gets the shared name state, the edit flag and the view model, so changes made in this
        // cell reach the profile cell through name.
        item(span = BadgesGridEditCellSpan) { BadgesGridEditCell(name, isEditMode, homeViewModel)(this) }

        item(span = BadgesGridEditSpacerSpan) {
            Spacer(modifier = Modifier.height(2.dp))
        }

        // maxLineSpan makes the email take the whole row of three columns.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text(text = homeViewModel.emailId.value.toString())
        }

        // One cell per badge; eight badges in three columns fill rows of 3, 3 and 2.
        items(badgesList) { badge -> BadgeItem(badge, userScore) }

        item(span = BadgesGridLogoutButtonSpan) { LogoutButtonCell(homeViewModel)(this) }
    }
}

@Composable
fun BadgeItem(badge: ProfileBadgesModel, userScore: Int) {
    // Unlocked when the score reaches the threshold exactly: with a score of 500, Learner (500) is
    // unlocked and Expert (750) is not.
    val isUnlocked = userScore >= badge.requiredScore
    Column(
        modifier = Modifier
            .width(100.dp)
            .padding(4.dp)
            .clickable {},
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(80.dp)
                .background(Color.White)
                .border(
                    1.dp, Color.Gray, CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {

            if (isUnlocked) {
                Image(
                    painter = painterResource(badge.icon),
                    contentDescription = "Card Image",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                )
            } else {

                // A locked badge shows the lock icon inset by 12 dp inside the same 80 dp circle,
                // hiding the badge art until it unlocks.
                Image(
                    painter = painterResource(R.drawable.lock_icon),
                    contentDescription = "Card Image",
                    modifier = Modifier
                        .size(80.dp)
                        .padding(12.dp)
                        .clip(CircleShape),
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Shows name and threshold whether or not the badge is unlocked, for example "Expert :
        // 750".
        Text(
            text = "${badge.name} : ${badge.requiredScore}",
            color = Color.Black,
            style = MaterialTheme.typography.caption,
        )
    }
}

@Composable
fun ProfilePage(userProfile: UserProfile, modifier: Modifier = Modifier) {
    // Takes the first character uppercased for the avatar, such as "user123" giving 'U'; an empty
    // name falls back to a space, so the circle is drawn without a letter.
    val firstLetter = userProfile.username.firstOrNull()?.uppercaseChar() ?: ' '

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Profile picture
        Box(
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(50.dp))
                .background(colorResource(id = R.color.my_blue_1))
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "$firstLetter",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Username
        HeadingTextComponent(value = userProfile.username)

        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun EditButton(onClick: () -> Unit) {
    // Transparent background with no content padding; the 48 dp minimum height keeps the tap
    // target usable.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .heightIn(min = 48.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues()
    ) {
        Text("Edit")
    }
}

@Composable
fun EditableUserName(
    currentUserName: String,
    onNameChanged: (String) -> Unit,
    homeViewModel: HomeViewModel
) {
    // Remembered without a key, so the field keeps the user's typing across recompositions and
    // starts from currentUserName only when it first appears.
    val editedUserName = remember { mutableStateOf(currentUserName) }

    val focusManager: FocusManager = LocalFocusManager.current
    val context: Context = LocalContext.current
    val softwareKeyboardController: SoftwareKeyboardController? =
        LocalSoftwareKeyboardController.current

    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        OutlinedTextField(
            value = editedUserName.value,
            onValueChange = { editedUserName.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            // Done only hides the keyboard: the name is checked and saved by Save.
            keyboardActions = KeyboardActions(onDone = { softwareKeyboardController?.hide() })
        )

        // Checks run in order and the first failure wins: empty, then fewer than 7 characters,
        // then the pattern, then equal to the stored name. So "ab c" gets the length message, not
        // the pattern one.
        Button(
            onClick = {
                softwareKeyboardController?.hide()

                // Check if the username is valid
                if (editedUserName.value.isEmpty()) {

                    // Username is empty
                    ToastUtil.showToast(
                        context = context,
                        toastMessage = "Username cannot be empty"
                    )
                } else if (editedUserName.value.length < 7) {

                    // Username is less than 7 characters
                    ToastUtil.showToast(
                        context = context,
                        toastMessage = "Username must be greater than 6 characters"
                    )
                } else if (!editedUserName.value.matches(Regex("^[a-zA-Z0-9]+( [a-zA-Z0-9]+)?\$"))) {

                    // Username contains special characters
                    ToastUtil.showToast(
                        context = context,
                        toastMessage = "Username must contain only alphanumeric characters"
                    )
                } else if (editedUserName.value == AppSharedPreference.USERNAME) {

                    // New username is same as old username
                    ToastUtil.showToast(
                        context = context,
                        toastMessage = "New username is same as old username"
                    )
                    // Even when the name is unchanged, the callback runs, so edit mode closes
                    // after the toast.
                    onNameChanged(editedUserName.value)
                } else {

                    // Username is valid
                    onNameChanged(editedUserName.value)

                    // Runs in the background on the IO dispatcher. The shared preference takes the
                    // name once the backend has; if it refuses, the stored name shows again.
                    GlobalScope.launch(Dispatchers.IO) {
                        // The action's Boolean result is checked; on false the UI work switches to
                        // the main thread, restores the stored name through the callback and shows
                        // a toast.
                        if (!UpdateUsernameAction(homeViewModel, editedUserName)()) withContext(Dispatchers.Main) {
                            onNameChanged(AppSharedPreference.USERNAME)
                            ToastUtil.showToast(context = context, toastMessage = "Username could not be updated")
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .heightIn(min = 48.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            contentPadding = PaddingValues()
        ) {
            Text("Save")
        }

        // Keyed on context, so focus is cleared when the editor first composes (and again only if
        // the context changes), leaving no field focused at first; nothing is needed on dispose.
        DisposableEffect(context) {
            focusManager.clearFocus()
            onDispose {}
        }
    }
}

fun getUserProfileInfoByCoroutine(
    coroutineScope: CoroutineScope,
    userId: String,
    username: MutableState<String>
) {
    try {
        // The outer try only covers starting the coroutine; errors thrown inside it are caught by
        // the inner try instead.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // A service instance is created on each call from the shared Retrofit object.
                val api = RetrofitInstance.mRetrofit.create(ApiService::class.java)

                /*
                    * Update the username in the username variable state
                */
                // A failed request or a missing name throws here, and both names stay as they are.
                username.value = api.getUserProfileInfo(UserProfileRequest(userId))
                    .body()?.data?.user?.name!!

                /*
                    * Update the username in the shared preference
                */
                AppSharedPreference.USERNAME =
                    api.getUserProfileInfo(UserProfileRequest(userId)).body()?.data?.user?.name!!

            } catch (e: Exception) {
                // Failures are only printed; username keeps its stored value and the screen shows
                // no error.
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        Log.d("ERROR : ", e.toString())
    }
}
