package com.ralbetec.jalnoren;

/**
 * 描述: 游戏主Activity
 */
public class Main extends PluginActivity {
}
