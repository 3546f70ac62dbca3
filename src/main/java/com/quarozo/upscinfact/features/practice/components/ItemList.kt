/*
 * Shows each practice set number as a card in a scrolling list. Tapping a card writes the chosen
 * set and the quiz type to shared preferences, switches the router to the quiz screen, and logs a
 * click event through the view model.
 */
package com.quarozo.upscinfact.features.practice.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel

/** One card per practice set; a tap opens that set's quiz. */
@Composable
fun ItemList(practiceSets: List<Int>, model: HomeViewModel) {
    LazyColumn(modifier = Modifier.padding(16.dp)) {
        items(practiceSets) { set ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
                    .clickable {
                        // Both preferences are written before the router switches screens, so
                        // anything the quiz screen reads from them is already in place when it
                        // appears.
                        AppSharedPreference.CURRENT_SET = set
                        AppSharedPreference.QUIZ_TYPE = "practice_set"
                        AppRouter.navigateTo(Screen.QuizScreen)
                        // The label is built from the set number, so a tap on set 3 logs
                        // "practice_set_3".
                        model.storeEvent("practice_page", "click", "practice_set_$set")
                    },
                elevation = 4.dp
            ) {
                // The title shows the raw number, for example "Practice Set 3".
                Text(text = "Practice Set $set", style = MaterialTheme.typography.h6, modifier = Modifier.padding(16.dp))
            }
        }
    }
}
