/*
 * Renders a scrollable screen for one saved payment template: a toolbar, a card for editing the
 * template name, two collapsible cards with receiver and payer details, and save, QR and delete
 * buttons. The screen fetches and stores nothing itself; each action goes to the caller through
 * one of four callbacks. The edited name is the only value passed back. Content holds it in
 * remembered state that EditableCard writes and the save button reads. Both detail cards use
 * AccordionCard, which hides empty fields and expands or collapses on tap.
 */
package ru.tordarix.payment.activities.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinApplication
import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.zhkh.composable.button.CustomButton
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.di.Di

/**
 * Wraps the screen in a KoinApplication started from the preview's context with the two Di
 * modules, so any Koin lookups inside the tree can resolve in the preview. The template is sample
 * data.
 */
@Preview
@Composable
fun PaymentTemplateViewScreenPreview() {
    // Read during composition, because LocalContext is only available inside a composable.
    val context = LocalContext.current
    KoinApplication(application = {
        androidContext(context)
        modules(Di.dataModule, Di.presentationModule)
    }) {
        // The four empty lambdas map by position to back, save-and-close, QR and delete.
        PaymentTemplateViewScreen(
            {}, {}, {}, {},
            PaymentTemplate(
                templateName = "Тестовый шаблон",
                paymentSum = 1000.0,
                inn = "1234567890",
                kpp = "0987654321",
                bankAcc = "11111111111111",
                corrAcc = "22222222",
                bik = "123456789",
                organizationName = "Например ГИС ЖКХ",
                bankName = "Сбербанк",
                personalNumber = "11111111",
                payerAddress = "ул. Тестовая д. 1 кв. 1",
                payerName = "Тестовый плательщик"
            )
        )
    }
}

/**
 * Draws the light gray scrolling background and hands every callback and the template to Content
 * unchanged.
 */
@Composable
fun PaymentTemplateViewScreen(
    onBackPressed: () -> Unit,
    onSaveAndClosePressed: (String) -> Unit,
    onQrButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    paymentTemplate: PaymentTemplate
) {
    Surface(
    ) {
        // height(IntrinsicSize.Max) comes after verticalScroll, so the column gets a definite
        // height equal to its content's intrinsic height instead of the unbounded height the
        // scroll gives. That lets the fillMaxSize Box in Content fill the leftover space and push
        // the buttons down. It is also why NewToolbar needs a fixed height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .background((colorResource(R.color.light_gray)))
        ) {
            // Sits inside the scrolling column, so the whole screen scrolls as one piece, toolbar
            // included.
            Content(
                onBackPressed,
                onSaveAndClosePressed,
                onQrButtonClick,
                onDeleteButtonClick,
                paymentTemplate
            )
        }
    }
}

@Composable
private fun Content(
    onBackPressed: () -> Unit,
    onSaveAndClosePressed: (String) -> Unit,
    onQrButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    template: PaymentTemplate
) {
    // Starts as the template's name and is remembered without a key, so it survives recomposition
    // and keeps its value if a different template is passed in. EditableCard writes it, and the
    // save button reads it.
    val newName = remember { mutableStateOf(template.templateName) }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        //Toolbar
        NewToolbar(onBackPressed)
        //Title
        EditableCard(template.templateName) { newName.value = it }
        //Payment receiver
        PaymentReceiver(template)
        //Payer details
        PayerDetails(template)
        //Кнопка сохранения и закрытия
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 50.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Insets the buttons 60dp on each side. CustomButton fills that width, while the QR
            // and delete buttons keep their own width and sit centered.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 60.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Reads newName at click time, so the save callback gets the last name
                // EditableCard reported, or the original name if nothing was reported.
                CustomButton(
                    onClick = {
                        onSaveAndClosePressed(newName.value)
                    },
                    text = "Сохранить и закрыть",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp)
                )
                //Кнопка QR
                QRButton(onQrButtonClick)
                //Кнопка удаления
                DeleteButton(onDeleteButtonClick)
            }
        }
        //Отступ
        Spacer(modifier = Modifier.padding(bottom = 30.dp))
    }


}

/**
 * Shows a white app bar with a shadow and a title from resources. The back callback is passed
 * straight to NewToolbarBackButton.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewToolbar(onBackPressed: () -> Unit) {
    // A fixed height: the screen's column asks for intrinsic heights, and this TopAppBar (material3
    // 1.3) cannot be measured for one without a height bound.
    Surface(
        modifier = Modifier.fillMaxWidth().height(TopAppBarDefaults.TopAppBarExpandedHeight),
        shadowElevation = 4.dp
    ) {
        // The white container color matches the Surface behind it, so the shadow comes only from
        // the Surface elevation.
        TopAppBar(
            title = {
                Text(
                    text = stringResource(id = R.string.creating_template),
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontStyle = FontStyle.Normal,
                        textAlign = TextAlign.Start
                    )
                )
            },
            navigationIcon = {
                NewToolbarBackButton(onBackPressed)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.White,
                titleContentColor = colorResource(id = R.color.title_text_color)
            )
        )
    }
}


/**
 * Builds a label-to-value map for the receiver's bank details, then draws a subtitle and an
 * AccordionCard titled with the organization name. mapOf keeps insertion order, so the rows appear
 * in the order written here.
 */
@Composable
fun PaymentReceiver(
    paymentTemplate: PaymentTemplate
) {
    //Multi line text item
    val detailsMap = mapOf<String, String?>(
        "ИНН" to paymentTemplate.inn,
        "КПП" to paymentTemplate.kpp,
        "Расчетный счет" to paymentTemplate.bankAcc,
        "Банк" to paymentTemplate.bankName,
        "БИК" to paymentTemplate.bik,
        "Корреспондирующий счет" to paymentTemplate.corrAcc
    )
    //Subtitle
    Text(
        text = stringResource(id = R.string.payment_receiver),
        modifier = Modifier.padding(
            start = 20.dp,
            top = 25.dp,
            end = 20.dp,
            bottom = 7.dp
        ),
        color = colorResource(id = R.color.title_text_color),
        fontSize = 12.sp
    )
    // A null modifier makes AccordionCard use its own full-width, 10dp-padded layout.
    AccordionCard(
        paymentTemplate.organizationName,
        detailsMap,
        null
    )


}

/**
 * Follows the same pattern as PaymentReceiver, with two payer fields, and uses the payer name as
 * the card title.
 */
@Composable
fun PayerDetails(paymentTemplate: PaymentTemplate) {
    //Multi line text item
    val detailsMap = mapOf<String, String?>(
        "Л/с" to paymentTemplate.personalNumber,
        "Адрес" to paymentTemplate.payerAddress,
    )
    //Subtitle
    Text(
        text = stringResource(id = R.string.payer_details),
        modifier = Modifier.padding(
            start = 20.dp,
            top = 25.dp,
            end = 20.dp,
            bottom = 7.dp
        ),
        color = colorResource(id = R.color.title_text_color),
        fontSize = 12.sp
    )
    //Multi line text item
    AccordionCard(
        paymentTemplate.payerName,
        detailsMap,
        null
    )

}

/**
 * Shows a title row with an arrow. Tapping the card shows or hides one row per non-empty field.
 * Fields are passed as label-to-value pairs, and values may be null.
 */
@Composable
fun AccordionCard(
    titleCard: String,
    mapFields: Map<String, String?>,
    modifier: Modifier?
) {
    // Remembered per card and starts collapsed, so the receiver and payer cards open and close
    // independently.
    val expanded = remember { mutableStateOf(false) }

    // In both branches clickable comes last in the chain. In the default branch it follows
    // padding(10.dp), so taps in that outer margin do not toggle the card.
    Card(
        // Without a caller modifier the card gets its own width and padding
        modifier = modifier?.fillMaxWidth()?.clickable { expanded.value = !expanded.value }
            ?: Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .clickable { expanded.value = !expanded.value },
        elevation = CardDefaults.cardElevation(4.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.simple_white),
            contentColor = colorResource(id = R.color.title_text_color)
        )
    ) {
        // animateContentSize comes before padding, so the height change when rows appear or
        // disappear is animated, not instant.
        Column(
            modifier = Modifier
                .animateContentSize()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)
        ) {
            // The title's weight(1f) takes the free width, pushing the arrow icon to the end of
            // the row.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = titleCard,
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp
                )

                // The arrow and its content description both follow expanded, so accessibility
                // services describe the action a tap will perform.
                Icon(
                    imageVector = ImageVector.vectorResource(id = if (expanded.value) R.drawable.ic_arrow_down else R.drawable.ic_arrow_right),
                    contentDescription = if (expanded.value) "Свернуть" else "Развернуть"
                )
            }

            // When collapsed, no field rows are composed, so the card is just the title row.
            if (expanded.value) {
                Spacer(modifier = Modifier.height(16.dp))
                // Entries with null or empty values are skipped. For example, a template with kpp
                // = "" shows five receiver rows instead of six. If every value is empty, an
                // expanded card shows only the 16dp spacer.
                mapFields.forEach { (key, value) ->
                    if (!value.isNullOrEmpty()) {
                        Row(
                            modifier = Modifier.padding(top = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = buildAnnotatedString {
                                    // Only the "label: " prefix is bold. The value after it uses
                                    // the normal weight, giving text like "ИНН: 1234567890".
                                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                        append("$key: ")
                                    }
                                    append(value)
                                },
                                color = colorResource(id = R.color.placeholder_color),
                                fontSize = 14.sp,
                                style = TextStyle(
                                    lineHeight = 20.sp
                                ),
                            )
                        }
                    }

                }
            }
        }
    }
}


/**
 * Keeps its own text and editing flag and reports the current name to the caller while it is
 * composed, not when editing finishes. Tapping anywhere on the card switches between showing the
 * name and editing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditableCard(defaultValue: String, onUpdateTemplateName: (String) -> Unit) {
    // Seeded from defaultValue once. Later changes to defaultValue do not reset the text.
    val text = remember { mutableStateOf(defaultValue) }
    val isEditing = remember { mutableStateOf(false) }
    // The toggle is on the whole card, so tapping the card outside the field while editing returns
    // to display mode.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clickable { isEditing.value = !isEditing.value },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.simple_white),
            contentColor = colorResource(id = R.color.simple_white)
        ),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "Название шаблона",
                modifier = Modifier.padding(bottom = 10.dp),
                color = colorResource(id = R.color.simple_gray),
                fontSize = 12.sp
            )
            // A change to text.value recomposes this branch, so the code below runs once per
            // keystroke.
            if (isEditing.value) {
                // Runs during composition, not in an event handler. Every recomposition while
                // editing sends the current text, including an empty one, to the parent. Content
                // stores it in newName.
                onUpdateTemplateName(text.value)
                // singleLine keeps the name on one line. The field shows text.value and writes
                // each change back into it.
                TextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    textStyle = TextStyle(
                        fontSize = 16.sp
                    ),
                    trailingIcon = {
                        IconButton(onClick = {
                            text.value = ""
                        }) {
                            // The button in the trailing slot clears the text to an empty string.
                            // The icon drawn for it is the pencil resource.
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.pencil),
                                contentDescription = "Edit"
                            )
                        }
                    },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        unfocusedTextColor = colorResource(id = R.color.title_text_color),
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        focusedTrailingIconColor = colorResource(id = R.color.simple_gray),
                        unfocusedTrailingIconColor = colorResource(id = R.color.simple_gray),
                        focusedLabelColor = Color.Black,
                        focusedIndicatorColor = Color.Black
                    )
                )
            } else {
                // Tapping the name enters editing. It sets the flag to true rather than toggling
                // it, so the result is the same even if the card's click also fires.
                Text(
                    text = text.value,
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 5.dp)
                        .clickable { isEditing.value = true },
                    color = colorResource(id = R.color.title_text_color),
                    fontSize = 16.sp,
                )
                // In display mode the parent hears only about a name that differs from the
                // default. If "A" is edited to "B" and closed, "B" is reported again on each
                // recomposition. If it is edited back to "A", nothing is sent here, but the
                // editing branch already sent "A" on the last keystroke.
                if (text.value != defaultValue) {
                    onUpdateTemplateName(text.value)
                }
            }
        }
    }
}

/**
 * Draws an outlined button with a white fill, cyan label and 1dp cyan border, and passes clicks
 * straight to the callback.
 */
@Composable
fun QRButton(
    onQrButtonClick: () -> Unit
) {
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(id = R.color.simple_white),
        contentColor = colorResource(id = R.color.cyan)
    )
    // Button returns Unit, so this return only ends the function after the button is emitted.
    return Button(
        onClick = onQrButtonClick,
        modifier = Modifier
            .padding(top = 10.dp),
        shape = RoundedCornerShape(10.dp),
        colors = buttonColors,
        border = BorderStroke(1.dp, colorResource(id = R.color.cyan))
    ) {
        Text(
            text = "QR",
        )
    }
}


/**
 * Uses the same white, cyan and bordered styling as QRButton and differs only in its label and
 * callback, so both buttons look alike in the column.
 */
@Composable
fun DeleteButton(
    onDeleteButtonClick: () -> Unit
) {
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(id = R.color.simple_white),
        contentColor = colorResource(id = R.color.cyan)
    )
    return Button(
        onClick = onDeleteButtonClick,
        modifier = Modifier
            .padding(top = 10.dp),
        shape = RoundedCornerShape(10.dp),
        colors = buttonColors,
        border = BorderStroke(1.dp, colorResource(id = R.color.cyan))
    ) {
        Text(
            text = "Удалить",
        )
    }
}
