package com.lorsatia.c_c.c_b;

/** Log formatter of a ComparisonModel: formats as the session's log does. */
class c_i extends SessionLogFormatter {

  final ComparisonModel model;

  c_i(ComparisonModel model) {
    super(null);
    this.model = model;
  }
}
