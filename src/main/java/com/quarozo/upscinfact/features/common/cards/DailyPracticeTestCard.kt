/*
 * Draws a fixed-height rounded banner in the app's primary colour that promotes a daily practice
 * test, with a left column of title, summary and white pill button beside a narrow right strip
 * holding a calendar icon. All text is hard-coded, and the only input is a click callback that the
 * button calls directly.
 */
package com.quarozo.upscinfact.features.common.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.ui.theme.appPrimaryColor

/**
 * onLearnClick goes straight to the button's onClick, and its empty default lets the card render
 * with a button that does nothing when a caller passes no handler.
 */
@Composable
fun DailyPracticeTestCard(onLearnClick: () -> Unit = {}) {
    // Clip is applied before background, so the colour fill is cut to the 20 dp rounded corners
    // instead of being painted as a square behind them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(appPrimaryColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Title, subtitle and button on the left, icon on the right
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this column all the row width left after the 50 dp icon strip, so
            // long text wraps rather than pushing the icon off the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 18.dp, top = 10.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Font size and weight come from the span, while colour and line height come from
                // the Text parameters, so both places matter when restyling.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontSize = 20.sp
                            )
                        ) {
                            append("Daily Practice Test")
                        }
                    },
                    color = Color.White,
                    lineHeight = 32.sp
                )

                // At a font scale of 1, the two 32 sp text lines, the 10 dp spacer, a Material 3
                // button's 40 dp minimum height and the 10 dp top padding come to about 124 dp of
                // the card's 130 dp.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp
                            )
                        ) {
                            append("20 Questions | Difficulty - Medium")
                        }
                    },
                    color = Color.White,
                    lineHeight = 32.sp
                )
                // This gap separates the subtitle from the button.
                Spacer(Modifier.height(10.dp))
                // Button below title
                Button(
                    onClick = onLearnClick,
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 22.dp, vertical = 6.dp)
                ) {
                    // The label uses the primary colour on a white container, reversing the card's
                    // palette, and the percent-based shape of 50 makes the button a pill.
                    Text("Attempt Now", fontSize = 14.sp, color = appPrimaryColor)
                }
            }
            // Icon at bottom right
            Box(
                modifier = Modifier.fillMaxHeight().width(50.dp),
                contentAlignment = Alignment.BottomEnd
            ) {

                // The icon is pinned to the bottom end, but at 74 dp it is wider than the 50 dp
                // strip. Offsets move it 20 dp left and 8 dp up after layout, so it can overlap
                // the text column without changing that column's measured width.
                Row(modifier = Modifier.fillMaxHeight(),horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Bottom ) {
                    // tint = Color.Unspecified draws the drawable in its own colours instead of
                    // tinting it with the content colour.
                    Icon(
                        painter = painterResource(R.drawable.calendar_2),
                        contentDescription = "Panda",
                        modifier = Modifier
                            .size(74.dp)
                            .offset(x = (-20).dp)
                            .offset(y = (-8).dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }
}
