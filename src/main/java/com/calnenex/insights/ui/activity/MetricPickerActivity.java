package com.calnenex.insights.ui.activity;

import com.calnenex.insights.models.Metric;

/**
 * Lists Metric.allMetrics; a pick returns RESULT_OK with the int extra "metricId".
 */
public class MetricPickerActivity extends ListPickerActivity<Metric> {

    @Override
    Metric[] getItems() {
        return Metric.allMetrics;
    }

    @Override
    String getExtraName() {
        return "metricId";
    }

    @Override
    int getId(Metric item) {
        return item.getId();
    }
}
