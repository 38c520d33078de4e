/*
 * Names the seven kinds of input a form field can use.
 */
package helpers

enum class FieldType { STRING_INPUT, COUNTRY_INPUT, OPTIONS_INPUT, BIRTH_DATE_INPUT, CURRENCY_INPUT, CHECKBOX_INPUT, YES_NO_INPUT }
