package com.brameria.supercommunity.easemob.section.chat.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of the chat screen.
 */
public class MessageViewModel extends ViewModel {
}
