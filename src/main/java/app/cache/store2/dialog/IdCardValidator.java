/*
 * Checks a 15- or 18-character identity number and returns a message string rather than a boolean:
 * every outcome, success included, is a text produced by PrimaryDecoder or SecondaryDecoder.
 * validateIdCard turns the input into a 17-character body, matches it against a pattern, checks
 * the date held in positions 6 to 13 with isDateFormat and calendar rules, looks up the first two
 * characters in the table from createTable, and for 18-character input compares the last character
 * with a weighted checksum. Any exception along the way returns the same text as a wrong length.
 */
package app.cache.store2.dialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

import app.text.strings.codec.impl.PrimaryDecoder;
import app.text.strings.codec.impl.SecondaryDecoder;

public class IdCardValidator {

  /**
   *功能描述：校验15位或18位的号码
   *功能参数：idCard：待校验的号码
   *返回值：校验结果信息
   */
  public static String validateIdCard(String idCard) {
      // Eleven entries, one for each possible remainder of the weighted sum modulo 11; the chosen
      // entry is the expected last character.
      String[] str = {SecondaryDecoder.decode(new byte[]{}, 24), PrimaryDecoder.decode(new byte[]{}, 62),
              PrimaryDecoder.decode(new byte[]{}, 133), PrimaryDecoder.decode(new byte[]{}, 244),
              SecondaryDecoder.decode(new byte[]{}, 161), PrimaryDecoder.decode(new byte[]{}, 95),
              PrimaryDecoder.decode(new byte[]{}, 178), SecondaryDecoder.decode(new byte[]{}, 14),
              PrimaryDecoder.decode(new byte[]{}, 88), SecondaryDecoder.decode(new byte[]{}, 162),
              SecondaryDecoder.decode(new byte[]{}, 144)};
      // Seventeen entries, one per body position; each is parsed with Integer.parseInt as the
      // weight of the digit at that position, so a non-numeric entry or a shorter array throws and
      // ends in the catch.
      String[] heji = {PrimaryDecoder.decode(new byte[]{}, 89), SecondaryDecoder.decode(new byte[]{}, 215),
              PrimaryDecoder.decode(new byte[]{}, 81), SecondaryDecoder.decode(new byte[]{}, 93),
              SecondaryDecoder.decode(new byte[]{}, 194), SecondaryDecoder.decode(new byte[]{}, 11),
              PrimaryDecoder.decode(new byte[]{}, 131), PrimaryDecoder.decode(new byte[]{}, 157),
              SecondaryDecoder.decode(new byte[]{}, 216), SecondaryDecoder.decode(new byte[]{}, 81),
              PrimaryDecoder.decode(new byte[]{}, 110), PrimaryDecoder.decode(new byte[]{}, 152),
              PrimaryDecoder.decode(new byte[]{}, 184), SecondaryDecoder.decode(new byte[]{}, 102),
              PrimaryDecoder.decode(new byte[]{}, 205), SecondaryDecoder.decode(new byte[]{}, 44),
              SecondaryDecoder.decode(new byte[]{}, 67)};
      try {
          // A null idCard throws here and is caught, giving the wrong-length text.
          if (!(idCard.length() == 15 || idCard.length() == 18)) {
              return SecondaryDecoder.decode(new byte[]{}, 79);
          }
          String idCard17 = "";
          if (idCard.length() == 18) {
              // The 18th character is the check character; it is cut off here and rebuilt later
              // for comparison.
              idCard17 = idCard.substring(0, 17);
          } else if (idCard.length() == 15) {
              // A 15-character number has no check character: a decoded piece is spliced in after
              // the first six characters, and the checksum later is computed but never compared
              // for it.
              idCard17 = idCard.substring(0, 6) + SecondaryDecoder.decode(new byte[]{}, 18) + idCard.substring(6,
                      15);
          }

          // matches() needs the whole body to fit the decoded pattern, not just a part of it.
          if (!isIdFormat(idCard17)) {
              return SecondaryDecoder.decode(new byte[]{}, 51);
          }
          // Characters 6 to 9, 10 to 11 and 12 to 13 are year, month and day, joined with decoded
          // separators for the format check.
          String date = idCard17.substring(6, 10) + PrimaryDecoder.decode(new byte[]{}, 67)
                  + idCard17.substring(10, 12) + SecondaryDecoder.decode(new byte[]{}, 177)
                  + idCard17.substring(12, 14);

          if (!isDateFormat(date)) {
              return PrimaryDecoder.decode(new byte[]{}, 40);
          }
          GregorianCalendar currentDate = new GregorianCalendar();
          SimpleDateFormat sdata = new SimpleDateFormat(PrimaryDecoder.decode(new byte[]{}, 159));

          // Rejects a year more than 150 before the current one (151 years back already fails) or
          // a date after now, where now minus the parsed time is negative; a date the formatter
          // cannot parse throws and is caught.
          if (currentDate.get(Calendar.YEAR) - Integer.parseInt(idCard17.substring(6, 10)) > 150
                  || (currentDate.getTime().getTime() - sdata
                  .parse(idCard17.substring(6, 10) + SecondaryDecoder.decode(new byte[]{}, 196)
                          + idCard17.substring(10, 12) + SecondaryDecoder.decode(new byte[]{}, 108)
                          + idCard17.substring(12, 14)).getTime()) < 0) {
              return PrimaryDecoder.decode(new byte[]{}, 123);
          }

          // Month 00 and months above 12 are rejected; 01 to 12 pass.
          if (Integer.parseInt(idCard17.substring(10, 12)) > 12
                  || Integer.parseInt(idCard17.substring(10, 12)) == 0) {
              return SecondaryDecoder.decode(new byte[]{}, 201);
          }

          // Day must lie between 01 and 31.
          if (Integer.parseInt(idCard17.substring(12, 14)) > 31
                  || Integer.parseInt(idCard17.substring(12, 14)) == 0) {
              return PrimaryDecoder.decode(new byte[]{}, 206);
          }
          // 前两位必须在对照表中
          if (createTable().get(idCard17.substring(0, 2)) == null) {
              return SecondaryDecoder.decode(new byte[]{}, 205);
          }

          // 前17位加权求和，按模11取校验位
          int sum = 0;
          // A character that is not a digit makes parseInt throw, so such bodies end in the catch.
          // Example: if the 17 products add up to 100, then 100 % 11 = 1 and str[1] becomes the
          // expected 18th character.
          for (int i = 0; i < 17; i++) {
              sum = sum
                      + Integer.parseInt(String.valueOf(idCard17.charAt(i)))
                      * Integer.parseInt(heji[i]);
          }
          String validate = idCard17 + str[sum % 11];
          // Only 18-character input is compared with the rebuilt number; a 15-character one that
          // got this far passes.
          if (idCard.length() == 18) {
              if (!validate.equals(idCard)) {
                  return SecondaryDecoder.decode(new byte[]{}, 227);
              }
          }
      } catch (Exception e) {
          e.printStackTrace();
          // a number the check cannot read is not a 15- or 18-character number
          return SecondaryDecoder.decode(new byte[]{}, 79);
      }
      // Success text, reached only when no earlier check returned.
      return PrimaryDecoder.decode(new byte[]{}, 95);
  }

  /**
   * True only when the whole body matches the decoded pattern; the pattern is compiled anew on
   * each call.
   */
  public static boolean isIdFormat(String idCard17) {
      if (Pattern
              .compile(SecondaryDecoder.decode(new byte[]{}, 124))
              .matcher(idCard17).matches()){
          return true;
      }
      return false;
  }

  /**
   *功能描述：日期字符串的格式检查
   *功能参数：date：拼接后的日期
   *返回值：true:正确  false:不正确
   */
  public static boolean isDateFormat(String date)
  {
      // Same full-match rule, with a separate decoded pattern for the joined date.
      if (Pattern
              .compile(SecondaryDecoder.decode(new byte[]{}, 162))
              .matcher(date).matches())
          return true;
      else {
          return false;
      }
  }
  /**
   *功能描述：创建用于校验号码前两位的对照表
   *返回值：Hashtable
   */
  public static Hashtable createTable(){
      // Raw Hashtable of decoded key and value pairs; validateIdCard only asks whether a key is
      // present.
      Hashtable hashtable = new Hashtable<>();
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 96), PrimaryDecoder.decode(new byte[]{}, 208));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 132), PrimaryDecoder.decode(new byte[]{}, 83));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 192), SecondaryDecoder.decode(new byte[]{}, 79));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 182), SecondaryDecoder.decode(new byte[]{}, 43));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 172), SecondaryDecoder.decode(new byte[]{}, 15));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 33), SecondaryDecoder.decode(new byte[]{}, 77));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 135), PrimaryDecoder.decode(new byte[]{}, 77));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 225), SecondaryDecoder.decode(new byte[]{}, 20));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 123), SecondaryDecoder.decode(new byte[]{}, 15));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 46), SecondaryDecoder.decode(new byte[]{}, 171));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 156), PrimaryDecoder.decode(new byte[]{}, 177));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 185), PrimaryDecoder.decode(new byte[]{}, 68));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 158), PrimaryDecoder.decode(new byte[]{}, 211));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 77), PrimaryDecoder.decode(new byte[]{}, 95));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 142), PrimaryDecoder.decode(new byte[]{}, 124));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 190), PrimaryDecoder.decode(new byte[]{}, 118));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 67), PrimaryDecoder.decode(new byte[]{}, 143));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 162), SecondaryDecoder.decode(new byte[]{}, 106));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 178), PrimaryDecoder.decode(new byte[]{}, 189));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 173), SecondaryDecoder.decode(new byte[]{}, 232));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 173), PrimaryDecoder.decode(new byte[]{}, 177));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 77), SecondaryDecoder.decode(new byte[]{}, 49));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 130), SecondaryDecoder.decode(new byte[]{}, 148));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 160), SecondaryDecoder.decode(new byte[]{}, 17));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 133), SecondaryDecoder.decode(new byte[]{}, 179));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 40), PrimaryDecoder.decode(new byte[]{}, 141));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 201), PrimaryDecoder.decode(new byte[]{}, 68));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 242), PrimaryDecoder.decode(new byte[]{}, 166));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 214), PrimaryDecoder.decode(new byte[]{}, 97));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 177), PrimaryDecoder.decode(new byte[]{}, 216));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 20), PrimaryDecoder.decode(new byte[]{}, 167));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 141), SecondaryDecoder.decode(new byte[]{}, 96));
      hashtable.put(PrimaryDecoder.decode(new byte[]{}, 96), PrimaryDecoder.decode(new byte[]{}, 142));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 226), PrimaryDecoder.decode(new byte[]{}, 252));
      hashtable.put(SecondaryDecoder.decode(new byte[]{}, 192), PrimaryDecoder.decode(new byte[]{}, 89));
      return hashtable;
  }

}
