/*
 * Names three level-change behaviours with no data or logic attached.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

public enum LevelChangeBehaviorEnum
{
    SELECTABLE, CONFIRM, SILENT;
}
