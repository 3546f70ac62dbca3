/*
 * String keys for the data map that showNotification reads its title and description from.
 */
package com.quarozo.upscinfact.utils.notifications

enum class NotificationInfo(val text: String) {
    TITLE("title"),
    DESCRIPTION("description"),
    IMAGE("image"),
}
