/*
 * Lists study resources of one type and lets the user download them through the system
 * DownloadManager. ResourceMaterialScreen asks ResourceMaterialViewModel for papers of the given
 * resourceType and renders each paper it collects as a QuestionPaperCard. A card's Download button
 * calls downloadFile, which queues the file, logs the event and updates the download data through
 * HomeViewModel, then requests an in-app review. QuestionPaperCardWithLock draws the same card
 * with a lock icon instead, and a tap on it raises a caller-owned premium-page flag. The
 * HomeViewModel instance is shared by the drawer, the cards and downloadFile.
 */
package com.quarozo.upscinfact.features.resourcematerial.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ndaexampractice.data.models.ResourceMaterialResponseDataItem
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.features.quiz.ui.components.CommonCustomButton
import com.quarozo.upscinfact.features.resourcematerial.viewmodel.ResourceMaterialViewModel
import com.quarozo.upscinfact.utils.common.TimeUtils
import kotlinx.coroutines.launch

/**
 * Hosts the drawer, toolbar and paper list; it fetches papers once on entry and redraws whenever
 * the view model's papersList emits.
 */
@Composable
fun ResourceMaterialScreen(
    pyqViewModel: ResourceMaterialViewModel = viewModel(),
    homeViewModel: HomeViewModel = viewModel(),
    resourceType: String,
    pageTitle:String,
    showBottomBar:Boolean
) {
    // The initial emptyList makes the first frame show the empty-state branch until the view model
    // emits.
    val papersList by pyqViewModel.papersList.collectAsState(emptyList())
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Created once per composition because ReviewManagerFactory needs an Activity, so this screen
    // must be hosted directly in an Activity context or the cast throws.
    val reviewManager = remember {
        ReviewManagerFactory.create(context as Activity)
    }
    // The Unit key runs the fetch once when the screen enters composition, not on each
    // recomposition; a new resourceType passed to the same composition would not trigger a
    // refetch.
    LaunchedEffect(Unit) {
        pyqViewModel.fetchQuestionPapers(resourceType)
    }

    // Drawer state lives in scaffoldState; the toolbar menu action opens it and a drawer item
    // click closes it, each in coroutineScope because open and close are suspending animations.
    Scaffold(
        topBar = {
            AppToolbar(
                pageTitle,
                {},
                {
                    // Opens the navigation drawer
                    coroutineScope.launch { scaffoldState.drawerState.open() }
                }
            )
        },
        drawerContent = {
            NavigationDrawerHeader("UPSC Exam")
            NavigationDrawerBody(
                navigationDrawerItems = homeViewModel.navigationItemsList,
                onNavigationItemClicked = {
                    homeViewModel.navigateToThisScreen(it.title)
                    coroutineScope.launch {
                        // Navigation is requested before the close animation starts, so the drawer
                        // closes while the next screen is routed.
                        scaffoldState.drawerState.close()
                    }
                }
            )
        },
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen,
        content = { padding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 16.dp)
            ) {
                // Header Section
                item {
                }

                // Question Paper Section
                if (papersList.isNullOrEmpty()) {
                    // With null or no papers the list shows this message and then the "Upcoming
                    // Resource" label, and no cards are drawn.
                    item {
                        Text(
                            text = "No papers found for this section.",
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            modifier = Modifier.padding(vertical = 10.dp)
                        )
                    }
                    item {
                        Text(
                            "Upcoming Resource",
                            color = Color.Gray,
                            fontSize = 16.sp,
                            modifier = Modifier.padding(vertical = 10.dp)
                        )
                    }
                } else {
                    // The not-null assertion is backed by the isNullOrEmpty check on this branch;
                    // each paper gets its own lazy item, so only visible cards are composed.
                    papersList!!.forEachIndexed { _, paper ->
                        item {
                            QuestionPaperCard(paper, reviewManager, homeViewModel)
                        }
                    }
                }
                // Added after both branches, so this label always ends the list, below the cards
                // when there are papers.
                item {
                    Text(
                        "Available Resource",
                        color = Color.Gray,
                        fontSize = 16.sp,
                        modifier = Modifier.padding(vertical = 10.dp)
                    )
                }
            }
        }
    )
}
/**
 * Variant of QuestionPaperCard with a lock icon in place of the Download button; it offers no
 * download path and only flips isShowPremiumPage, which the caller owns and reads to show its
 * premium page.
 */
@Composable
fun QuestionPaperCardWithLock(
    paper: ResourceMaterialResponseDataItem,
    reviewManager: ReviewManager,
    homeViewModel: HomeViewModel,
    isShowPremiumPage: MutableState<Boolean>
) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        elevation = 4.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Card Title
            Text(
                paper.name,
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(4.dp))

            // Description
            Text(
                paper.description,
                color = Color.Gray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )

            // Download statistics sit on the left and the trailing control on the right of this
            // row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Downloads text
                Column() {


                    Text(
                        "${paper.downloads}+ downloads",
                        color = Color.Gray,
                        fontSize = 14.sp
                    )


                    // A paper that was never downloaded has no lastDownload.
                    Text(
                        "Last Download: ${paper.lastDownload?.let { TimeUtils.fToNow(it) } ?: "Never"}",
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                }
                // The weighted spacer takes all leftover width, pushing the lock icon to the row's
                // end edge.
                Spacer(modifier = Modifier.weight(1f))
                // Show Premium Icon and Lock
                Image(
                    painter = painterResource(id = R.drawable.lock_icon),
                    contentDescription = "Lock Icon",
                    modifier = Modifier
                        .clickable {
                            // Writing to the shared MutableState recomposes whatever caller reads
                            // it; this card never resets it to false.
                            isShowPremiumPage.value =
                                true // Directly show the premium page on user action
                            // The event names the paper, so analytics can tell which locked
                            // resource was tapped.
                            homeViewModel.storeEvent(
                                "resource_page",
                                "click",
                                "Premium page for ${paper.name}"
                            )
                        }
                        .size(40.dp)
                )


            }
        }
    }
}

/**
 * Card for an unlocked paper; its Download button hands the paper, the Activity-backed review
 * manager and the shared HomeViewModel to downloadFile.
 */
@Composable
fun QuestionPaperCard(
    paper: ResourceMaterialResponseDataItem,
    reviewManager: ReviewManager,
    homeViewModel: HomeViewModel
) {
    // Captured here because downloadFile is a plain function and cannot read LocalContext itself.
    val context = LocalContext.current

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        elevation = 4.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Card Title
            Text(
                paper.name,
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(4.dp))

            // Description
            Text(
                paper.description,
                color = Color.Gray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column() {


                    Text(
                        "${paper.downloads}+ downloads",
                        color = Color.Gray,
                        fontSize = 14.sp
                    )


                    // A paper that was never downloaded has no lastDownload.
                    Text(
                        "Last Download: ${paper.lastDownload?.let { TimeUtils.fToNow(it) } ?: "Never"}",
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                }
                // Same layout trick as the locked card: the spacer pushes the Download button to
                // the right edge.
                Spacer(modifier = Modifier.weight(1f))
                CommonCustomButton(onClick = {
                    downloadFile(context, paper, reviewManager, homeViewModel)
                }, "Download")
            }
        }
        // Each composed card registers this handler, so while any card is on screen, Back goes to
        // HomeScreen; with an empty list this screen registers no back handler.
        BackHandler {
            AppRouter.navigateTo(Screen.HomeScreen)
        }
    }
}

/**
 * Starts a background download of fileData.url into the public Downloads folder and, once it is
 * queued, records the download and asks for an in-app review.
 */
fun downloadFile(
    context: Context,
    fileData: ResourceMaterialResponseDataItem,
    reviewManager: ReviewManager,
    homeViewModel: HomeViewModel
) {
    // Every paper is saved under the same name, question_paper.pdf, whatever its title; the
    // notification stays visible during the download and after it completes.
    val request = DownloadManager.Request(Uri.parse(fileData.url))
        .setTitle("Downloading ${fileData.name}")
        .setDescription("Downloading the ${fileData.name} paper")
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "question_paper.pdf")

    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // Only the steps from enqueue onward are inside this try, so building the request above is not
    // covered by the failure toast.
    try {
        // Enqueue returns at once and the system service does the transfer, so later steps run
        // when the download is queued, not when it finishes.
        downloadManager.enqueue(request)
        // Logging and the download-data update happen only after enqueue returns; if enqueue
        // throws, neither runs and only the failure toast appears.
        homeViewModel.storeEvent(
            "click", "Current Affairs PDF", fileData.name
        )
        // The paper's _id is passed, so the view model can tell which resource's download data to
        // update.
        homeViewModel.updateResourceDownloadData(fileData._id)
        Toast.makeText(context, "Download started", Toast.LENGTH_SHORT).show()

        // A review flow is requested after every started download. The Play library decides
        // whether a prompt actually appears.
        val reviewRequest = reviewManager.requestReviewFlow()
        // requestReviewFlow is asynchronous; the review can only be launched from this listener,
        // once the ReviewInfo is available.
        reviewRequest.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Reading result is valid only inside the isSuccessful branch; a failed request
                // silently skips the review.
                val reviewInfo = task.result
                val flow =
                    reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                // The empty listener ignores the flow's outcome; the download proceeds the same
                // either way.
                flow.addOnCompleteListener { result ->
                }
            }
        }
    } catch (e: Exception) {
        // Any exception from enqueue through the review request shows its message in a long toast.
        Toast.makeText(context, "Download failed: ${e.message}", Toast.LENGTH_LONG).show()
    }
}
