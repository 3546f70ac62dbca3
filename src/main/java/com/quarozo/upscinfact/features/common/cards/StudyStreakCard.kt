/*
 * Draws a streak summary card: a header row with the current and best streak counts, then one
 * circle per day from homeViewModel.getWeekDays(). Each day comes as a label and a date. A circle
 * is filled with the primary colour and given white text only when its date string is in
 * last7Days.
 */
package com.quarozo.upscinfact.features.common.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.ui.theme.appPrimaryColor

/**
 * The current and best day streak, and this week's days from Sunday to Saturday with the days in
 * last7Days (ISO dates) marked.
 */
@Composable
fun StudyStreakCard(
    streakDays: Int,
    bestStreak: Int,
    last7Days: Set<String>,
    homeViewModel: HomeViewModel = viewModel()
) {
    // The first padding sits outside the background as a bottom margin; the second sits inside it,
    // so its 16dp is space within the rounded card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .background(Color(0xFFFFF3E0), RoundedCornerShape(20.dp))
            .padding(16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = "🔥 $streakDays day streak", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(text = "Best: $bestStreak", fontSize = 14.sp, color = Color(0xFF6A6D7C))
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The match is plain string equality, so getWeekDays' dates must be written in the
            // same form as last7Days; a date in last7Days that falls outside this week is never
            // shown.
            homeViewModel.getWeekDays().forEach { (label, date) ->
                val studied = date in last7Days
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(if (studied) appPrimaryColor else Color.White, CircleShape)
                        .semantics { contentDescription = if (studied) "$date studied" else date },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = label, color = if (studied) Color.White else Color.Gray)
                }
            }
        }
    }
}
