package com.calnenex.insights.ui.activity;

import com.calnenex.insights.models.State;

/**
 * Lists State.allStates; a pick returns RESULT_OK with the int extra "stateId".
 */
public class StatePickerActivity extends ListPickerActivity<State> {

    @Override
    State[] getItems() {
        return State.allStates;
    }

    @Override
    String getExtraName() {
        return "stateId";
    }

    @Override
    int getId(State item) {
        return item.getId();
    }
}
