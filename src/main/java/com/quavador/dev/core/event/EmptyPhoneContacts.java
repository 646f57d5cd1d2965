package com.quavador.dev.core.event;

/**
 * EventBus: the phone's contact list is empty, nothing was uploaded.
 */
public class EmptyPhoneContacts {
}
