package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.ui.theme.appPrimaryColor

/** A spinner in the middle of the space it is given. */
@Composable
fun CommonLoader() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = appPrimaryColor)
    }
}

/** A spinner with a "Loading..." line under it. */
@Composable
fun CustomLoader() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = appPrimaryColor)
        Text(text = "Loading...", color = Color.Gray, modifier = Modifier.padding(top = 12.dp))
    }
}

/** A loading line for a list that has nothing to show yet. */
@Composable
fun CommonTextLoader() {
    Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(text = "Loading...", color = Color.Gray)
    }
}
