/* Stand-in for the promptlibrary (me.leefeng), which is not served: the members the app calls. */
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
