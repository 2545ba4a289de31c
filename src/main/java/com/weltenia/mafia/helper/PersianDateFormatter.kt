/*
 * Formats an epoch-millisecond timestamp as a Jalali date line with a Persian month name, followed
 * by a zero-padded hour:minute line. getPersianFormat reads the local date-time in the device's
 * default zone and converts year, month and day through DateConverter. It then uses getMonth for
 * the month name and passes the whole string through toPersianNumber.
 */
package com.weltenia.mafia.helper

import android.os.Build

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

class PersianDateFormatter {

    fun getPersianFormat(time:Long):String{
        var persianDate  = ""
        // java.time needs API 26, so on older devices the method returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val date = Date(time)
            val s: LocalDateTime = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

            val dateConvertor = DateConverter()
            val conversationDate =
                dateConvertor.gregorian_to_jalali(s.year,s.monthValue,s.dayOfMonth)
            dateConvertor.gregorianToPersian(s.year,s.monthValue,s.dayOfMonth)


            // The parts are printed in the order element 2, month name of element 1, element 0,
            // joined by " - ".
            persianDate += "${conversationDate[2]} - ${getMonth(conversationDate[1])} - ${conversationDate[0]}"

            // Single digits are padded, so hour 9 and minute 5 give a second line of "09:05".
            val minute = if(s.minute.toString().length == 1)"0${s.minute}"else s.minute.toString()
            persianDate += if(s.hour.toString().length == 1)"\n0${s.hour}:$minute"else
                "\n${s.hour}:$minute"

            return toPersianNumber(persianDate)
        }

        return ""

    }


    fun getMonth(month:Int):String{

        var result = ""

        // Any value outside 1 to 12 matches no branch and returns an empty string.
        when(month){

            1 ->{
                result = "فروردین"
            }

            2 ->{
                result = "اردیبهشت"
            }
            3 ->{
                result = "خرداد"
            }
            4 ->{
                result = "تیر"
            }
            5 ->{
                result = "مرداد"
            }
            6 ->{
                result = "شهریور"
            }
            7 ->{
                result = "مهر"
            }
            8 ->{
                result = "آبان"
            }
            9 ->{
                result = "آذر"
            }
            10 ->{
                result = "دی"
            }
            11 ->{
                result = "بهمن"
            }
            12 ->{
                result = "اسفند"
            }
        }


        return result

    }
}
