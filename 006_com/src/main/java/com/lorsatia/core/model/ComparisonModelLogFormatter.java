package com.lorsatia.core.model;

/** Log formatter of a ComparisonModel: formats as the session's log does. */
class ComparisonModelLogFormatter extends SessionLogFormatter {

  final ComparisonModel model;

  ComparisonModelLogFormatter(ComparisonModel model) {
    super(null);
    this.model = model;
  }
}
