package com.evdenor.manager.message;

/**
 * The types of message supported by In-App message module.
 */
public enum MessageType {
    /**
     * Regular alert messages which are overlaid on top
     * of current display context.
     */
    ALERT,


    /**
     * Fullscreen messages which are overlaid on top
     * of current display context.
     */
    FULLSCREEN,


    /**
     * Banner messages.
     */
    BANNER
}
