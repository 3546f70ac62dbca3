/*
 * One shared function object that ignores its argument and always returns null.
 */
package com.quarozo.upscinfact.features.common.components

internal object NavigationDrawerNoKey : (Any) -> Nothing? {
    override fun invoke(index: Any): Nothing? = null
}
