/*
 * Empty subclass whose implicit constructor runs LessonViewModel(), so id starts at -1.
 */
package com.ef.core.engage.ui.viewmodels;

public class HeaderLessonViewModel extends LessonViewModel {
}
