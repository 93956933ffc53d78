package com.lorsatia.c_c.c_b;

/** Log formatter of a ComparisonModel: formats as the session's log does. */
class ComparisonModelLogFormatter extends SessionLogFormatter {

  final ComparisonModel model;

  ComparisonModelLogFormatter(ComparisonModel model) {
    super(null);
    this.model = model;
  }
}
